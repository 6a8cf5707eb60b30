/*
 * Long-press handler for a favorites row. It marks that video selected, converts the activity's
 * whole video list to JSON with Gson and starts SelectionVideosActivity with that text in the
 * "model_list" extra.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.dorberia.cuko.ui.activities.FavoriteActivity;
import com.dorberia.cuko.ui.activities.SelectionVideosActivity;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import app.favourite.VideoModel;

public class FavoriteLongClickListener implements View.OnLongClickListener {
    public final FavoriteActivity.VideoAdapter adapter;
    public final int position;

    public FavoriteLongClickListener(FavoriteActivity.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.videos.get(position).selected = true;
        Gson gson = new Gson();
        // The TypeToken supplies the full List<VideoModel> type so Gson converts each element.
        Type type = new TypeToken<List<VideoModel>>() {}.getType();
        String json = gson.toJson(adapter.activity.videos, type);
        Intent i = new Intent(adapter.activity, SelectionVideosActivity.class);
        i.putExtra("model_list", json);
        adapter.activity.startActivity(i);
        // The JSON exists before this reset, so the selection appears only in the copy that was
        // sent.
        adapter.activity.videos.get(position).selected = false;
        return false;
    }
}

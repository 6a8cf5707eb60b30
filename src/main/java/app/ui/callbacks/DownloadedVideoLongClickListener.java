/*
 * Long-press handler for a downloaded-video row. It marks that video selected, turns the
 * activity's whole video list into JSON with Gson and starts SelectionVideosActivity with the text
 * in the "model_list" extra.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.dorberia.cuko.ui.activities.BrowserDownloadedVideos;
import com.dorberia.cuko.ui.activities.SelectionVideosActivity;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import app.favourite.VideoModel;

public class DownloadedVideoLongClickListener implements View.OnLongClickListener {
    public final BrowserDownloadedVideos.VideoListAdapter adapter;
    public final int position;

    public DownloadedVideoLongClickListener(BrowserDownloadedVideos.VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.videos.get(position).selected = true;
        Gson gson = new Gson();
        // The TypeToken gives Gson the full List<VideoModel> type for the conversion.
        Type type = new TypeToken<List<VideoModel>>() {}.getType();
        String json = gson.toJson(adapter.activity.videos, type);
        Intent i = new Intent(adapter.activity, SelectionVideosActivity.class);
        i.putExtra("model_list", json);
        adapter.activity.startActivity(i);
        // The JSON string is built before this reset, so only the copy that was sent carries the
        // selection.
        adapter.activity.videos.get(position).selected = false;
        return false;
    }
}

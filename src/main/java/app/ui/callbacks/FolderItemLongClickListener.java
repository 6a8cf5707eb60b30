/*
 * On a long press, opens SelectionVideosActivity and passes the folder's whole video list as JSON
 * in the "model_list" extra, with the pressed entry marked selected. The selected flag is set only
 * around serialization. The JSON carries it, and the in-memory entry is cleared again right after.
 * The new screen gets its own copy rebuilt from the string.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.dorberia.cuko.ui.activities.FolderVideosActivity;
import com.dorberia.cuko.ui.activities.SelectionVideosActivity;

import java.lang.reflect.Type;
import java.util.List;

import app.favourite.VideoModel;
import com.google.gson.reflect.TypeToken;

public class FolderItemLongClickListener implements View.OnLongClickListener {

    public final FolderVideosActivity.FolderVideoAdapter adapter;
    public final int position;

    public FolderItemLongClickListener(FolderVideosActivity.FolderVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.videos.get(position).selected = true;
        Gson g = new Gson();

        // The anonymous TypeToken subclass keeps the List<VideoModel> element type for Gson, which
        // plain List.class would lose.
        Type type = new TypeToken<List<VideoModel>>() {
        }.getType();

        String val = g.toJson(adapter.activity.videos,type);
        Intent intent = new Intent(adapter.activity,SelectionVideosActivity.class);
        intent.putExtra("model_list",val);
        adapter.activity.startActivity(intent);
        adapter.activity.videos.get(position).selected = false;
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // may still run when the finger lifts.
        return false;
    }

}

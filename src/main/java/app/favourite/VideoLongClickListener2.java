/*
 * On a long press, marks the pressed video selected and serializes the fragment's whole list to
 * JSON with Gson. It passes that JSON as "model_list" to the selection screen, then clears the
 * mark.
 */
package app.favourite;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorberia.cuko.ui.activities.SelectionVideosActivity;

import java.util.List;

public class VideoLongClickListener2 implements View.OnLongClickListener {
    public final VideoListFragment.VideoAdapter adapter;
    public final int position;

    public VideoLongClickListener2(VideoListFragment.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.getFragment().videos.get(position).selected = true;
        Gson gson = new Gson();
        // The JSON is built while the flag is true, so the selection screen receives the pressed
        // row marked. Resetting the flag afterwards leaves this list unmarked.
        String videoJson = gson.toJson(adapter.getFragment().videos, new TypeToken<List<VideoModel>>() {
        }.getType());
        Intent intent = new Intent(adapter.getFragment().getContext(), SelectionVideosActivity.class);
        intent.putExtra("model_list", videoJson);
        adapter.getFragment().startActivity(intent);
        adapter.getFragment().videos.get(position).selected = false;
        // Returning false leaves the long press unconsumed, so lifting the finger can still
        // deliver the row's tap.
        return false;
    }
}

/*
 * Shares the video at the captured position of StatusVideoAdapter's static list as video/mp4
 * through ShareClickListener.share.
 */
package app.gallery;

import android.view.View;

/**
 * Share button of a Status Videos row.
 */
public class VideoShareListener implements View.OnClickListener {

    public final StatusVideoAdapter adapter;
    public final int position;

    public VideoShareListener(StatusVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Looked up at tap time in the list the latest adapter set.
        ShareClickListener.share(adapter.context, StatusVideoAdapter.videos.get(position).path, "video/mp4");
    }
}

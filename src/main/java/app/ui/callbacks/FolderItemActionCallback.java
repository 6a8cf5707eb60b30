/*
 * Applies the result of the options dialog to one row of the folder list. A delete removes that
 * row's entry from the activity's videos list. A rename replaces the entry's title but keeps the
 * old extension.
 */
package app.ui.callbacks;

import com.dorberia.cuko.ui.activities.FolderVideosActivity;

import app.helpers.Helpers;
import ui.dialog.VideoOptionsListener;
import app.favourite.VideoModel;

public class FolderItemActionCallback implements VideoOptionsListener {

    public final FolderVideosActivity.FolderVideoAdapter adapter;
    public final VideoModel video;
    public final int position;

    public FolderItemActionCallback(FolderVideosActivity.FolderVideoAdapter adapter,VideoModel video,int position) {
        this.adapter = adapter;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onDeleted(int pos) {
        // Uses the position captured at construction, not pos. Every later entry shifts down by
        // one index, so the whole list is refreshed rather than one row.
        adapter.activity.videos.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRenamed(int pos, String newTitle) {
        String currentName = video.title;
        // For example, "clip.old.mp4" splits into three parts, so renaming it to "a" gives
        // "a.mp4". "clip" has only one part, so it simply becomes "a".
        String[] filter = currentName.split("[.]", 0);
        String last = filter[filter.length-1];
        adapter.activity.videos.get(position).title = filter.length > 1 ? Helpers.buildTwo(newTitle, ".").append(last).toString() : newTitle;
        adapter.notifyItemChanged(position);
    }
}

package app.dashboard;

import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.VideoPlayer;
import com.dorberia.cuko.thedownloader.DashWhatsImageViewer;
import android.content.Intent;
import android.view.View;


import app.helpers.Helpers;

/**
 * Opens a story item in the video player or the image viewer, depending on its file extension.
 */
public class StoryItemClickListener implements View.OnClickListener {
    /**
     * Owning adapter; its context starts the activities and its position is sent as "type".
     */
    public final SavedWhatsappAdapter owner;
    public final String path;
    public final int position;

    public StoryItemClickListener(SavedWhatsappAdapter owner, String path, int position) {
        this.owner = owner;
        this.path = path;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // A substring test, not a suffix test: ".mp4" anywhere in the path, including a folder
        // name, counts.
        if (path.contains(".mp4")) {
            Intent intent = new Intent(owner.context, VideoPlayer.class);
            intent.putExtra("type", owner.position);
            // The path is re-read from the static SavedWhatsappAdapter.stories by the index captured at
            // bind time. If that list changed since binding, this may be a different item or throw
            // IndexOutOfBoundsException.
            intent.putExtra("Vplay", SavedWhatsappAdapter.stories.get(position).path);
            owner.context.startActivity(intent);
        }
        // A separate if, not else-if: a path containing both ".mp4" and an image extension starts
        // both screens.
        if (path.contains(".jpg")
                || path.contains(".jpeg")
                || path.contains(".png")
                || path.contains(".gif")) {
            Intent intent = new Intent(owner.context, DashWhatsImageViewer.class);
            // "type" carries the adapter's position field, while "Position" carries this item's
            // index.
            intent.putExtra("type", owner.position);
            intent.putExtra("Position", position);
            intent.putExtra("Vplay", SavedWhatsappAdapter.stories.get(position).path);
            Helpers.startActivityBuilder(owner.context, intent)
                    .append(SavedWhatsappAdapter.stories.get(position).path);
        }
    }
}

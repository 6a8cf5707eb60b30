package app.stories.ui;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Listener for delete file button
 */

public class DeleteFileListener implements DialogInterface.OnClickListener {
    public final File file;

    public DeleteFileListener(StoryFragment owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public final StoryFragment owner;

    @Override
    public void onClick(DialogInterface v, int i) {
        boolean deleted = file.delete();
        // Rescan the deleted path so the media store drops its entry; the completion callback is
        // empty.
        MediaScannerConnection.scanFile(owner.getActivity(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String s, Uri uri) {}
        });
        v.dismiss();
        // The owner's callback gets the delete result only after the dialog has been dismissed.
        owner.callback.onResult(deleted);
    }
}

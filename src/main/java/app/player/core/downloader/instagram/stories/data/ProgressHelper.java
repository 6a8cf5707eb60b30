package app.player.core.downloader.instagram.stories.data;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The Instagram main screen's "please wait" dialog.
 */
public class ProgressHelper extends ProgressDialog {
    public ProgressHelper(Activity activity) {
        super(activity);
        setMessage("Loading...");
    }
}

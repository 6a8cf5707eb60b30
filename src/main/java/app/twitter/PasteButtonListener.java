/*
 * On a click, first calls the activity's pasteUrlFromClipboard. Then it reads the first clipboard
 * item's text itself, puts that text into urlInput and starts a download with it.
 */
package app.twitter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity;

public class PasteButtonListener implements View.OnClickListener {

    public final TwitterActivity activity;

    public PasteButtonListener(TwitterActivity twitterActivity) {
        this.activity = twitterActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.pasteUrlFromClipboard();

        Object clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // A missing primary clip, an empty clip or an item with no text makes a call below throw.
        // The catch also covers failures inside startDownload. Either way the user sees a toast
        // and the field may stay unchanged.
        if (clipboard != null)
        {
            try{
                CharSequence result = ((ClipboardManager) clipboard).getPrimaryClip().getItemAt(0).getText();
                String res2 = result.toString();
                activity.urlInput.setText(Editable.Factory.getInstance().newEditable(res2));
                activity.startDownload(res2);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(activity, "Please insert valid URL", Toast.LENGTH_SHORT).show();
            }

        }
    }
}

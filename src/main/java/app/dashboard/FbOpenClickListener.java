/*
 * Click handler that starts FB_MainActivity when the preference read under "key" is non-empty, and
 * otherwise has the fragment show its promo dialog tagged "fb_open_btm".
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.thedownloader.fbdownloader.FB_MainActivity;

import app.dornerio.storage.KeyStore;

public class FbOpenClickListener implements View.OnClickListener {
    public final DownloaderFragment fragment;

    public FbOpenClickListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Open the downloader directly once a stored value exists, otherwise show the prompt first
        if (KeyStore.readPref("key").length() != 0) {
            Intent intent = new Intent(fragment.context, FB_MainActivity.class);
            fragment.startActivity(intent);
        } else {
            fragment.showPromoDialog("fb_open_btm");
        }
        // This runs after either branch, so the fragment's dialog closes whether the activity
        // started or the promo appeared.
        fragment.dialog.dismiss();
    }
}

/*
 * Click listener that asks the fragment given at construction to show its promo dialog under the
 * "fb_open_btm" key.
 */
package app.dashboard;

import android.view.View;

public class FbOpenButtonClick implements android.view.View.OnClickListener {
    public final DownloaderFragment fragment;

    public FbOpenButtonClick(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.showPromoDialog("fb_open_btm");
    }
}

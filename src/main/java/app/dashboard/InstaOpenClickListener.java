/*
 * Click handler that opens the fragment's promo dialog with the key "insta_open_btm", the same key
 * InstaOpenDismissListener uses for code 1.
 */
package app.dashboard;

import android.view.View;

public class InstaOpenClickListener implements View.OnClickListener {
    public final DownloaderFragment fragment;
    public InstaOpenClickListener(DownloaderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPromoDialog("insta_open_btm");
    }
}

/*
 * Lets the back key step back through a WebView's history while it has any, and otherwise leaves
 * the key to normal back handling.
 */
package app.instagram.ui;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dorberia.cuko.thedownloader.instadownloader.WebloginInsta;

public class WebBackKeyListener implements View.OnKeyListener {
    public final WebloginInsta webLogin;
    public WebBackKeyListener(WebloginInsta webLogin) {
        this.webLogin = webLogin;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so one press goes back one page and the key release does
        // nothing more. v must be the WebView this listener is attached to.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && ((WebView) v).canGoBack()) {
                ((WebView) v).goBack();
                return true;
            } else {
                // Returning false passes the key on to the activity's usual back handling.
                return false;
            }
    }
}

/*
 * Lets the Back key step through a WebView's history instead of leaving the screen, as long as the
 * page has somewhere to go back to.
 */
package app.prirerio;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dorberia.cuko.thedownloader.fbdownloader.FbMediabyLink;

public class WebViewBackKeyListener implements View.OnKeyListener {

    public final FbMediabyLink link;

    public WebViewBackKeyListener(FbMediabyLink link) {
        this.link = link;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {

        boolean result = false;

        // Only key-down acts, so one press goes back one page rather than two with the key-up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            WebView webView = (WebView) view;

            switch (keyCode) {
                default:
                    break;
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                        // Returning true consumes Back; false when history is empty lets the
                        // activity handle it.
                        result = true;
                    }
                    break;
            }
        }

        return result;

    }
}

/*
 * A WebViewClient that only holds its FbMediabyLink and keeps every default WebViewClient
 * behavior.
 */
package app.prirerio;

import android.webkit.WebViewClient;

import com.dorberia.cuko.thedownloader.fbdownloader.FbMediabyLink;

public class LinkWebViewClient extends WebViewClient {

    public final FbMediabyLink link;

    public LinkWebViewClient(FbMediabyLink link) {
        this.link = link;
    }
}

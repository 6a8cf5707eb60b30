/*
 * A WebChromeClient that holds its FbMediabyLink; progress changes go only to the default
 * handling, so nothing here reacts to load progress.
 */
package app.prirerio;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorberia.cuko.thedownloader.fbdownloader.FbMediabyLink;

public class ProgressChromeClient extends WebChromeClient
{
    public final FbMediabyLink link;

    public ProgressChromeClient(FbMediabyLink link)
    {
        this.link = link;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);

    }

}

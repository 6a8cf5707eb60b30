/*
 * Pairs an FbMediabyLink with a page URL for the link loader's callback; downloadUrl starts as the
 * same string as url.
 */
package app.prirerio;

import com.dorberia.cuko.thedownloader.fbdownloader.FbMediabyLink;

public class FbLinkInfo implements FbMediabyLink.LinkLoader.Callback {

    public final FbMediabyLink link;
    public final String url;
    public final String downloadUrl;

    public FbLinkInfo(FbMediabyLink link, String url) {
        this.link = link;
        this.url = url;
        this.downloadUrl = this.url;
    }
}

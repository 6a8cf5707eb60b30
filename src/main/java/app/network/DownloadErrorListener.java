/*
 * Volley error listener that only clears the shared headers in HeaderStore; it reports nothing,
 * and a null owner makes it throw NullPointerException.
 */
package app.network;


import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DownloadErrorListener implements Response.ErrorListener {
    public final OwnerCallback owner;

    public DownloadErrorListener(OwnerCallback dl) {
        this.owner = dl;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (HeaderStore.headers != null) {
            HeaderStore.headers = null;
        }
        error.getMessage();
        OwnerCallback listener = this.owner;
        if (listener == null) throw null;
    }
}

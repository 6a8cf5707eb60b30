/*
 * String request whose headers are read from the static HeaderStore map at send time, so callers
 * must set that map before queuing it; both listeners reset it once a reply arrives.
 */
package app.network;

import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class HeaderRequest extends StringRequest {
    public HeaderRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return HeaderStore.headers;
    }
}

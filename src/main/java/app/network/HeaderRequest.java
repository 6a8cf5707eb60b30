package app.network;

import java.util.Map;

import m.c.b.o_2;
import m.c.b.u.h_2;

public final class HeaderRequest extends h_2 {
    public HeaderRequest(int method, String url, o_2.b listener, o_2.a errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Returns the shared static map as it is now, which is null once a listener has cleared it.
     */
    @Override
    public Map<String, String> l() {
        return HeaderStore.headers;
    }
}

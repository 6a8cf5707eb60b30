package app.network;

import app.BaseActivity;

import m.c.b.o_2;
import m.c.b.s_2;

/**
 * A failure only clears the shared headers. The is_downloadcount flag stays as it was.
 */
public final class DownloadErrorListener implements o_2.a {
    public final OwnerCallback owner;

    public DownloadErrorListener(OwnerCallback dl) {
        this.owner = dl;
    }

    @Override
    public void a(s_2 error) {
        if (HeaderStore.headers != null) {
            HeaderStore.headers = null;
        }
        error.getMessage();
        OwnerCallback listener = this.owner;
        // Throws if the owner is null or not a BaseActivity.
        if (((BaseActivity) listener) == null) throw null;
    }
}

/*
 * Dialog click handler that removes all WebView cookies, empties the value stored under "key",
 * then finishes the current activity and opens the downloader main screen.
 */
package app.prirerio;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_MainActivity;

import app.dornerio.storage.KeyStore;

public class CookieClearListener implements DialogInterface.OnClickListener {

    public final FB_MainActivity activity;

    public CookieClearListener(FB_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // From API 22 the CookieManager calls are enough, and flush writes the removal to storage.
        // Older versions need CookieSyncManager wrapped around the removal so that it is synced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(activity);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
        KeyStore.writePref("key", "");
        // The activity finishes before the new one starts. The Intent is built from App.instance
        // rather than from the finishing activity.
        activity.finish();
        activity.startActivity(new Intent(App.instance, DownloaderMain_Activity.class));
    }
}

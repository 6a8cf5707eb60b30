/*
 * Volley success listener for a string request: it drops the shared request headers and, when the
 * reply contains the success phrase, stores false under "is_downloadcount" in the app preferences.
 */
package app.network;

import android.content.SharedPreferences;

import app.consts.AppConstants;

import com.android.volley.Response;

public final class DownloadCountListener implements Response.Listener<String> {
    public final OwnerCallback callback;

    public DownloadCountListener(OwnerCallback owner) {
        this.callback = owner;
    }

    @Override
    public void onResponse(String response) {
        String output = response;
        if (HeaderStore.headers != null) {
            HeaderStore.headers = null;
        }
        if (callback == null) throw null;
        // String.valueOf turns a null body into "null", and lowercasing makes the match
        // case-insensitive, so "Execute Successfully" also counts.
        String lowercaseBody = String.valueOf(output).toLowerCase();
        if (lowercaseBody.contains("execute successfully")) {
            SharedPreferences.Editor editor = AppConstants.preferences.edit();
            editor.putBoolean("is_downloadcount", false);
            editor.apply();
        }
    }
}

// Stand-in for Firebase Remote Config (firebase-config, not served). fetch() POSTs to the Remote
// Config fetch endpoint (a stand-in server on these machines) and keeps the "entries" of the JSON
// reply (key -> string value); activate() makes them the values getString/getLong return.
package com.google.firebase.remoteconfig;

import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    static final String FETCH_URL =
            "https://firebaseremoteconfig.googleapis.com/v1/projects/cuko/namespaces/firebase:fetch";

    private static FirebaseRemoteConfig instance;

    private final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    private final String instanceId = UUID.randomUUID().toString();
    private final String packageName;
    private volatile Map<String, String> fetched;
    private volatile long fetchedAt;
    private volatile Map<String, String> active = Collections.emptyMap();

    private FirebaseRemoteConfig(FirebaseApp app) {
        packageName = app.getApplicationContext().getPackageName();
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance());
        }
        return instance;
    }

    /** The settings only steer fetch() without an interval, which the app does not call. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Firebase keeps these settings for later fetches, but this stub drops them and returns a
        // finished task.
        return Tasks.forResult(null);
    }

    /** Fetches the values unless the last fetch is younger than the given interval; fails with the reason. */
    public Task<Void> fetch(final long minimumFetchIntervalInSeconds) {
        return Tasks.call(executor, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Firebase stores the last fetch time and the fetched values on disk, but here
                // both live in memory, so each new process fetches before any interval applies.
                long now = SystemClock.elapsedRealtime();
                if (fetched == null || now - fetchedAt >= minimumFetchIntervalInSeconds * 1000L) {
                    fetched = download();
                    fetchedAt = now;
                }
                return null;
            }
        });
    }

    /** Makes the fetched values active; true when that changed them. */
    public Task<Boolean> activate() {
        // This stub activates at once on the caller's thread and keeps the values only in memory,
        // where Firebase also saves them to disk.
        Map<String, String> values = fetched;
        boolean changed = values != null && !values.equals(active);
        if (changed) {
            active = values;
        }
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private Map<String, String> download() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(FETCH_URL).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            byte[] body = new JSONObject().put("appInstanceId", instanceId)
                    .put("packageName", packageName).toString().getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Firebase fails such a fetch with a FirebaseRemoteConfigServerException, but this
                // stub uses a plain IOException.
                throw new IOException("Fetch failed: HTTP " + code);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            JSONObject entries = new JSONObject(bytes.toString("UTF-8")).optJSONObject("entries");
            Map<String, String> values = new HashMap<>();
            if (entries != null) {
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, entries.getString(key));
                }
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }
}

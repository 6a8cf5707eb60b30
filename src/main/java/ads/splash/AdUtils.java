/*
 * Shared static helpers whose only mutable state is pendingCallback. downloadVideo and
 * downloadImage overwrite it before starting their asynchronous load, so a second download started
 * before the first finishes replaces the earlier callback. The preference helpers all use one
 * private preferences file, and story files are found by story id plus ".mp4" or ".jpg" under one
 * fixed folder in the public Downloads directory.
 */
package ads.splash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.dorberia.cuko.App;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callbacks.StringCallback;
import app.dornerio.storage.GlideImageListener;
import app.dornerio.storage.SaveVideoCallback;

/**
 * Static helpers shared by the downloader screens: connectivity, the "savestory" preferences,
 * small view effects, and saving Facebook stories (named by story id, under FBMedia/facebooKStories).
 */
public final class AdUtils {

    /** Told the result of the running story download: its path tag, or null on failure. */
    public static StringCallback pendingCallback;

    /**
     * Name of the single preferences file behind every read, write and history helper below.
     */
    private static final String PREFS = "savestory";

    /**
     * No instances are created; every member is static.
     */
    private AdUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, and getActiveNetworkInfo returns null when there is no
        // default network; both cases report not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** An ad can only be fetched over a connection. */
    public static boolean canShowAds(Context context) {
        // Exactly the connectivity check, with no ad-specific condition added.
        return isNetworkConnected(context);
    }

    public static void hideKeyboard(Activity activity, IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flag 0 requests no special hide behaviour; the token should belong to a window of
            // this activity.
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void fadeIn(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in));
    }

    /** Pads the view by the status bar's height, so it sits below it. */
    public static void applyInsets(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // Only the top padding is replaced, on every insets dispatch; the left, right and
            // bottom values already on the view are kept.
            v.setPadding(v.getPaddingLeft(), insets.getSystemWindowInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
            // Returning the insets unconsumed lets child views still receive them.
            return insets;
        });
        // Asks for a dispatch now, so the padding is set without waiting for a later layout pass.
        ViewCompat.requestApplyInsets(view);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void setLocale(String language, Activity activity) {
        Locale locale = new Locale(language);
        // Changes the default locale of the whole process, not just this activity.
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Only this activity's Resources are updated, so text already inflated keeps its language
        // until the views are recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is the
            // only path to false.
            return false;
        }
    }

    /** The first group of regex's first match in input, or "" when there is none. */
    public static String findMatch(String input, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(input);
        // Example: findMatch("id=42&x", "id=(\\d+)") gives "42". The regex needs at least one
        // group, or group(1) throws.
        return matcher.find() ? matcher.group(1) : "";
    }

    public static int readIntPref(Context context, String key) {
        // A missing key reads as 0, the same as a stored 0.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void writeIntPref(Context context, int value, String key) {
        // apply updates the in-memory value at once and writes to disk in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static String readStringPref(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    /** Keeps the searched user id in the "history" set. */
    public static void addHistoryItem(Context context, String userId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The copy is needed because the set returned by getStringSet must not be modified.
        // Because it is a set, a repeated id is kept once.
        Set<String> history = new HashSet<>(prefs.getStringSet("history", new HashSet<String>()));
        history.add(userId);
        prefs.edit().putStringSet("history", history).apply();
    }

    /** A Facebook session has the c_user cookie. */
    public static boolean isLoggedIn(String cookie) {
        // Plain substring test, e.g. "xs=1; c_user=123" is true and null is false.
        return cookie != null && cookie.contains("c_user=");
    }

    public static boolean isVideoSaved(String storyId) {
        // Checks existence only, so a partly written file also counts as saved.
        return new File(storiesFolder(), storyId + ".mp4").exists();
    }

    public static boolean isImageSaved(String storyId) {
        return new File(storiesFolder(), storyId + ".jpg").exists();
    }

    private static File storiesFolder() {
        return new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_DOWNLOADS + "/Dorberia Downloader/FBMedia/facebooKStories");
    }

    /** Downloads the video to savePath behind a progress dialog; SaveVideoCallback tells callback. */
    public static void downloadVideo(String url, String savePath, Activity activity, StringCallback callback) {
        // Replaces any callback still waiting from an earlier download.
        pendingCallback = callback;
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Downloading...");
        // The dialog cannot be dismissed by the user; it is handed to SaveVideoCallback below.
        dialog.setCancelable(false);
        dialog.show();
        // savePath must contain a directory, since getParentFile returns null otherwise.
        new File(savePath).getParentFile().mkdirs();
        Ion.with(activity).load(url).write(new File(savePath)).setCallback(new SaveVideoCallback(dialog));
    }

    /** Loads the image and saves it to savePath; GlideImageListener tells callback. */
    public static void downloadImage(String url, String savePath, Context context, StringCallback callback) {
        pendingCallback = callback;
        // When context is null, App.instance is used instead; submit() starts the load in the
        // background and hands the result to the listener with savePath.
        Glide.with(context != null ? context : App.instance).asBitmap().load(url)
                .listener(new GlideImageListener(savePath)).submit();
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Files ending in ".png" are saved as PNG and all others as JPEG, at quality 100.
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // The exception is only printed, so the caller is not told that the write failed.
            e.printStackTrace();
        }
    }
}

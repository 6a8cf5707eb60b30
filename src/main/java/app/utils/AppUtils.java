package app.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;

import java.util.Locale;

import app.consts.AppConstants;
import app.consts.Mp3ConvertTask;
import app.favourite.VideoModel;

/**
 * The app's shared helpers: theme colour and background, network check, size and duration text.
 */
public class AppUtils {

    public static final String themeKey = "theme_position";

    /** The position of the chosen theme in R.array.theme_colors and R.array.theme_backgrounds. */
    public static int getThemePosition() {
        return AppConstants.preferences == null ? 0 : AppConstants.preferences.getInt(themeKey, 0);
    }

    public static int getThemeColor() {
        int[] colors = App.getInstance().getResources().getIntArray(R.array.theme_colors);
        return colors[getThemePosition() % colors.length];
    }

    public static Drawable getThemeBackground() {
        TypedArray backgrounds = App.getInstance().getResources().obtainTypedArray(R.array.theme_backgrounds);
        Drawable drawable = backgrounds.getDrawable(getThemePosition() % backgrounds.length());
        backgrounds.recycle();
        return drawable;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 1536 gives "1.50 KB"; under 1 KB the bytes are shown as "512 B". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    /** 65000 ms gives "01:05"; an hour or more gives "1:01:05". */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // me tab: the MP3 conversion start (Mp3ConvertTask reads activity and currentVideo).
    public static Activity activity;
    public static VideoModel currentVideo;

    public static void convertToMp3(Activity activity, VideoModel video) {
        AppUtils.activity = activity;
        currentVideo = video;
        new Mp3ConvertTask(null).execute(video.path);
    }

    // Video player: the exit dialog and the content-resolver path look-up.

    /** Asks whether to leave the app; each answer goes to the callback. */
    public static void showExitDialog(android.app.Activity activity, media.player.app.callback.ExitDialogCallback callback) {
        new android.app.AlertDialog.Builder(activity)
                .setMessage(com.dorberia.cuko.R.string.player_exit_message)
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.onExitConfirmed())
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onExitCancelled())
                .setOnDismissListener(d -> callback.onExitDismissed())
                .show();
    }

    /** The _data column of the row uri points at, or null. */
    public static String getDataColumn(android.content.Context context, android.net.Uri uri, String selection, String[] selectionArgs) {
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    // music tab
    public static int toPixels(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static boolean isRtl(Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static Uri getArtworkUri(int albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }
    // end music tab
}

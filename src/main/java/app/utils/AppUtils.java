package app.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;

import java.util.Locale;

import app.consts.AppConstants;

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
}

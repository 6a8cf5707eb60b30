package app.utils;

import android.content.ContentUris;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

/**
 * The app's shared helpers.
 */
public class AppUtils {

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

/*
 * Static helpers used across the app's tabs: theme colour and background by the saved theme
 * position, network and layout checks, size and duration text, dp conversion, album art URIs, and
 * the video tab's info, rename, delete, history and exit dialogs. convertToMp3 is the only method
 * that writes static state, setting activity and currentVideo before it starts Mp3ConvertTask.
 * Rename and delete act on the file first, then on its MediaStore row by video id, and delete also
 * clears the VideoDatabase rows before a notifier runs.
 */
package app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import app.consts.AppConstants;
import app.consts.DeleteHistoryNotifier;
import app.consts.DeleteNotifier;
import app.consts.Mp3ConvertTask;
import app.consts.RenameNotifier;
import app.database.VideoDatabase;
import app.favourite.VideoFolder;
import app.favourite.VideoModel;
import media.player.app.callback.ExitDialogCallback;
import ui.dialog.VideoOptionsListener;

/**
 * The app's shared helpers: theme colour and background, network check, size and duration text.
 */
public class AppUtils {

    public static final String themeKey = "theme_position";

    /** The position of the chosen theme in R.array.theme_colors and R.array.theme_backgrounds. */
    public static int getThemePosition() {
        // Until AppConstants.preferences is set, the first theme is used.
        return AppConstants.preferences == null ? 0 : AppConstants.preferences.getInt(themeKey, 0);
    }

    public static int getThemeColor() {
        int[] colors = App.getInstance().getResources().getIntArray(R.array.theme_colors);
        // The modulo keeps a stored position in range: position 7 with 5 colours gives index 2.
        return colors[getThemePosition() % colors.length];
    }

    public static Drawable getThemeBackground() {
        TypedArray backgrounds = App.getInstance().getResources().obtainTypedArray(R.array.theme_backgrounds);
        Drawable drawable = backgrounds.getDrawable(getThemePosition() % backgrounds.length());
        // The TypedArray is recycled once the drawable has been taken from it.
        backgrounds.recycle();
        return drawable;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Launches a Custom Tab whose intent asks for Chrome; without Chrome, any browser opens the link. */
    public static void launchCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri) {
        try {
            customTabsIntent.launchUrl(context, uri);
        } catch (ActivityNotFoundException e) {
            // Clearing the package lets any handler take the second launch. If that also fails,
            // the exception propagates.
            customTabsIntent.intent.setPackage(null);
            customTabsIntent.launchUrl(context, uri);
        }
    }

    /** 1536 gives "1.50 KB"; under 1 KB the bytes are shown as "512 B". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // Units stop at TB: 2^50 bytes prints "1024.00 TB". Rounding shows in the text too:
        // 1048575 bytes is 1023.999 KB and prints "1024.00 KB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    /** 65000 ms gives "01:05"; an hour or more gives "1:01:05". */
    public static String formatDuration(long millis) {
        // The sub-second part is dropped. 3725000 ms is 3725 s, which gives hours 1, minutes 2,
        // seconds 5 and "1:02:05".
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
        // The task gets the path as its argument but reads the activity and video through the
        // static fields, so they are set first. A second call replaces both.
        new Mp3ConvertTask(null).execute(video.path);
    }

    // Video player: the content-resolver path look-up.

    /** The _data column of the row uri points at, or null. */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // try-with-resources closes the cursor, and a null cursor or an empty result ends in null.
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
        // 10 dp on a screen of density 3 gives 30 px; the fraction is cut off, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static boolean isRtl(Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static Uri getArtworkUri(int albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }
    // end music tab
    // video tab: file info, rename, delete, history clear, exit dialog, folder colours.
    /**
     * Info dialog: a VideoModel when type is "v_list", otherwise a VideoFolder.
     */
    public static void showFileInfo(Context context, Object item, String type) {
        String message;
        // Any other type casts item to VideoFolder, so the item must match the type.
        if (type.equals("v_list")) {
            VideoModel v = (VideoModel) item;
            // Date reads dateAdded as milliseconds since the epoch, and size is shown as the raw
            // number.
            message = "Name: " + v.title + "\nLocation: " + v.path + "\nSize: " + v.size + "\nLength: " + v.duration
                    + "\nResolution: " + v.width + "x" + v.height + "\nDate: " + new Date(v.dateAdded);
        } else {
            VideoFolder f = (VideoFolder) item;
            message = "Folder: " + f.folderName + "\nVideos: " + f.videos.size();
        }
        new AlertDialog.Builder(context).setTitle("Info").setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * Asks for a new name, renames the file (keeping its extension) and its MediaStore row, then
     * tells the listener the new name without extension.
     */
    public static void showRenameDialog(Activity host, Object item, String type, VideoOptionsListener listener) {
        VideoModel video = (VideoModel) item;
        File file = new File(video.path);
        String name = file.getName();
        EditText input = new EditText(host);
        // The field starts with the name up to its last dot: "trip.final.mp4" shows "trip.final".
        input.setText(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        new AlertDialog.Builder(host).setTitle("Rename").setView(input).setNegativeButton("Cancel", null)
                .setPositiveButton("OK", (dialog, which) -> {
                    String newName = input.getText().toString().trim();
                    // The old extension is put back: "beach" becomes "beach.mp4" in the same
                    // folder. A name without a dot gets no extension.
                    File target = new File(file.getParent(), newName + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
                    // An empty name, an existing target or a failed rename leaves everything as it
                    // was. The dialog still closes, with nothing reported.
                    if (newName.isEmpty() || target.exists() || !file.renameTo(target))
                        return;
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DATA, target.getAbsolutePath());
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, target.getName());
                    values.put(MediaStore.Video.Media.TITLE, target.getName());
                    // The MediaStore row is matched by _ID, so its path and names follow the file.
                    host.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
                            MediaStore.Video.Media._ID + "=?", new String[]{String.valueOf(video.videoId)});
                    // The model takes the new path so later actions on it reach the renamed file.
                    video.path = target.getAbsolutePath();
                    new RenameNotifier(host).run();
                    // The listener is told position 0 and the name without extension.
                    listener.onRenamed(0, newName);
                }).show();
    }

    /**
     * Deletes the file and its MediaStore row, and its favourite and history rows.
     */
    public static void deleteFile(Context context, String path, int videoId) {
        // The result of the file delete is not checked; the MediaStore and database rows are
        // removed either way.
        new File(path).delete();
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media._ID + "=?", new String[]{String.valueOf(videoId)});
        // A new VideoDatabase is opened for each call, and both the favourite and history rows go
        // by video id.
        VideoDatabase database = new VideoDatabase(context);
        database.deleteFavorite(videoId);
        database.deleteHistory(videoId);
    }

    /**
     * The confirm button of the options sheet's delete dialog.
     */
    public static void deleteVideo(String type, Object item, Activity host, VideoOptionsListener listener, Dialog dialog, View view) {
        VideoModel video = (VideoModel) item;
        // The order is: delete everything, notify, tell the listener position 0, then close the
        // dialog.
        deleteFile(host, video.path, video.videoId);
        new DeleteNotifier(host).run();
        listener.onDeleted(0);
        dialog.dismiss();
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Clears the history row with this video id (0 clears all) and closes the dialog.
     */
    public static void deleteHistory(Activity host, int videoId, Dialog dialog, View view) {
        // The history row goes first, then the notifier runs, then the dialog closes.
        new VideoDatabase(host).deleteHistory(videoId);
        new DeleteHistoryNotifier(host).run();
        dialog.dismiss();
    }

    public static void showExitDialog(Activity host, ExitDialogCallback callback) {
        // A Yes or No press also dismisses the dialog, so the callback gets onConfirm or onCancel
        // followed by onDismiss. Cancelling gives only onDismiss.
        new AlertDialog.Builder(host).setMessage("Do you want to exit?")
                .setPositiveButton("Yes", (dialog, which) -> callback.onConfirm())
                .setNegativeButton("No", (dialog, which) -> callback.onCancel())
                .setOnCancelListener(DialogInterface::dismiss)
                .setOnDismissListener(dialog -> callback.onDismiss()).show();
    }

    public static int randomColor() {
        Random random = new Random();
        // Each channel is drawn from 0 to 199, which keeps the colours off white. A new Random is
        // made on each call.
        return Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200));
    }
}

/*
 * Static helpers for download screens: a toast shown in the center of the screen, one progress
 * dialog kept in a static field, and a routine that hands a download to the system DownloadManager
 * and asks the media scanner to index the target file. The static initializer builds the
 * downloadDir path once, when the class loads. It joins the storage root, the public Downloads
 * folder and a fixed subfolder. The constructor only stores a context in the static appContext.
 * None of the shown methods read appContext.
 */
package app.twitter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dorberia.cuko.R;

import java.io.File;

import app.helpers.Helpers;

@SuppressLint("WrongConstant")
public class DownloadHelper {

    public static Context appContext;
    public static Dialog progressDialog;
    public static String downloadFolder = "/Dorberia Downloader/Twitter/";
    public static File downloadDir;

    static {
        StringBuilder builder = new StringBuilder();
        StringBuilder pathBuilder = builder.append(Helpers.appendStorageAndBuild(builder, "/")
                .append(Environment.DIRECTORY_DOWNLOADS)
                .append("/Dorberia Downloader/Twitter").toString());
        downloadDir = new File(pathBuilder.toString());
    }

    public DownloadHelper(Context context)
    {
        appContext = context;
    }

    public static void hideProgressDialog(Activity activity)
    {
        System.out.println("Hide");
        // Does nothing when no dialog was ever created or it is already hidden. The dismissed
        // dialog object stays in the field until the next showProgressDialog replaces it.
        if(progressDialog!=null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    public static void showToast(Context context, String message)
    {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showProgressDialog(Activity activity)
    {
        System.out.println("Show");
        // The earlier dialog is dismissed before it is replaced, so the field holds one dialog and
        // no older one stays on screen unreferenced.
        if(progressDialog!=null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new Dialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.twitter_progress_dialog, null);
        // A non-cancelable dialog ignores back presses and outside taps, so it stays until
        // hideProgressDialog or the next showProgressDialog.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(dialogView);
        // Showing a dialog for an activity that is finishing can fail. In that case the dialog is
        // created and stored but never shown.
        if(!progressDialog.isShowing() && !activity.isFinishing())
        {
            progressDialog.show();
        }
    }

    /**
     * The file is saved under the public Downloads folder at dir_path + video_url, so dir_path
     * needs a trailing separator. For example, "/A/" and "v.mp4" give Downloads/A/v.mp4. video_url
     * also becomes the notification title.
     */
    public static void downloadVideo(String url, String dir_path, Context context, String video_url) {
        showToast(context, context.getResources().getString(R.string.download_started));
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The download may use Wi-Fi or mobile data, and its notification stays visible after it
        // completes.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("" + video_url);
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner();
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, dir_path + video_url);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);

        try {
            // The scan uses the same Downloads-relative path that the request writes to, built
            // from the same two parts. The completion callback does nothing with its result.
            MediaScannerConnection.scanFile(context,
                    new String[] {
                            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dir_path + video_url).getAbsolutePath() },
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(final String path, final Uri uri) {
                        }
                    });
        } catch (Exception ignored) {
            // A failure to start the scan is printed and ignored, so the download that was already
            // enqueued goes ahead.
            ignored.printStackTrace();
        }
    }

}

/*
 * Extracts the audio of a video into an .mp3-named file in the Mp3Converter folder under
 * downloadsPath, then reports the outcome on the UI thread. onPreExecute makes the folder,
 * doInBackground remuxes only the audio tracks of the path passed to execute, and onPostExecute
 * shows a success dialog or a failure toast. The dialog's open button reads this task's outputFile
 * through OpenAudioListener.
 */
package app.consts;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.dorberia.cuko.R;

import java.io.File;
import java.io.IOException;

import app.utils.AppUtils;

public class Mp3ConvertTask extends AsyncTask<String, Void, Boolean> {

    public File outputDirectory;
    public File outputFile;

    public Mp3ConvertTask(RenameNotifier videoName) {

    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the folder exists before the output file
        // is created in it; mkdirs also creates any missing parents.
        outputDirectory = new File(AppConstants.downloadsPath, AppConstants.appFolderName);
        if (!outputDirectory.exists()) {
            outputDirectory.mkdirs();
        }
    }

    @Override
    public Boolean doInBackground(String... strArr) {
        try {
            // Keeps the name up to its first dot, so "clip.v2.mp4" becomes "clip.mp3", and a name
            // with no dot is kept whole. outputFile is later read by OpenAudioListener.
            String name = AppUtils.currentVideo.title;
            int dot = name.indexOf(".");
            outputFile = new File(outputDirectory, (dot < 0 ? name : name.substring(0, dot)) + ".mp3");
            // The -1 bounds skip both the seek and the end cutoff, so the whole input is copied,
            // audio tracks only.
            return new Remuxer().remux(strArr[0], outputFile.getAbsolutePath(), -1, -1, true, false);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        if (bool) {
            final Dialog dialog = new Dialog(AppUtils.activity);
            dialog.requestWindowFeature(1);
            // Not cancelable, so a back press or an outside touch can't close it; only the two
            // buttons dismiss it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_mp3_convert_succ);
            TextView negativeButton = dialog.findViewById(R.id.tvNegative);
            TextView positiveButton = dialog.findViewById(R.id.tvPositive);
            negativeButton.setTextColor(AppUtils.getThemeColor());
            negativeButton.setBackgroundTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
            positiveButton.setBackgroundTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
            negativeButton.setOnClickListener(new DismissListener(this, dialog));
            positiveButton.setOnClickListener(new OpenAudioListener(this, dialog));
            dialog.show();
            return;
        }
        // Reached when remux returns false or doInBackground caught an IOException.
        Toast.makeText(AppUtils.activity, R.string.audio_save_fail, Toast.LENGTH_LONG).show();
    }
}

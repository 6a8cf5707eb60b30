/*
 * Positive-button handler of the conversion success dialog: it closes the dialog, then asks
 * another app to play the converted file.
 */
package app.consts;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import app.utils.AppUtils;

public class OpenAudioListener implements View.OnClickListener {

    public final Mp3ConvertTask task;
    public final Dialog dialog;


    public OpenAudioListener(Mp3ConvertTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        try {
            // The provider authority is the package name, and the file must lie in a path that
            // provider exposes; otherwise getUriForFile throws, and the catch below logs it.
            Uri uri = FileProvider.getUriForFile(AppUtils.activity, AppUtils.activity.getPackageName(), task.outputFile);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "audio/*");
            // Without this grant the receiving app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            AppUtils.activity.startActivity(intent);
        } catch (Exception e) {
            String str = "-------------------------------------------------------FAILED TO PLAY SONG " + e;
            Log.e("OpenAudioListener", str, e);
        }
    }

}

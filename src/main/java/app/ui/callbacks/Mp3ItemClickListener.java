/*
 * On a click, asks another app to play the audio file at this row's position. The file is shared
 * as a FileProvider content URI, and the receiving app is granted read access to it.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dorberia.cuko.ui.activities.Mp3ConverterActivity;

public class Mp3ItemClickListener implements View.OnClickListener {

    public final Mp3ConverterActivity.AudioListAdapter adapter;
    public final int position;

    public Mp3ItemClickListener(Mp3ConverterActivity.AudioListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try{
            // The package name is used as the authority, so a FileProvider must be declared under
            // exactly that authority and its paths must cover the file. Otherwise getUriForFile
            // throws IllegalArgumentException, which the catch below logs.
            Uri res = FileProvider.getUriForFile(adapter.activity.getApplicationContext(),adapter.activity.getPackageName(),
                    adapter.files.get(position).getAbsoluteFile());

            Intent intent=new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(res,"audio/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            adapter.activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no app able to play audio, ends the click and is logged.
            String message = "-------------------------------------------------------FAILED TO PLAY SONG "+e;
            Log.e("Mp3ItemClickListener", message, e);
        }
    }

}

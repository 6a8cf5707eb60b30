package app.dashboard;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class OpenVideoFileClick implements android.view.View.OnClickListener {
    public final SavedTiktokAdapter adapter;
    public final String filePath;
    public final int position;

    public OpenVideoFileClick(SavedTiktokAdapter adapter, String filePath, int position) {
        this.adapter = adapter;
        this.filePath = filePath;
        this.position = position;
    }

    @SuppressLint({"WrongConstant"})
    public final void onClick(View v) {
        // Only paths containing ".mp4" react; other clicks do nothing. The file opened comes from
        // SavedTiktokAdapter.items at position, not from filePath.
        if (filePath.contains(".mp4")) {
            // The authority must match a FileProvider declared for the app, and getUriForFile
            // throws IllegalArgumentException for a file outside that provider's configured paths.
            Uri uri = FileProvider.getUriForFile(adapter.context, "com.dorberia.cuko", new File(SavedTiktokAdapter.items.get(position).path));
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // The two grants let the receiving player open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, "video/*");
            // Without this catch, a device with no video player would crash on startActivity.
            try {
                adapter.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(adapter.context, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }
        }
    }

}

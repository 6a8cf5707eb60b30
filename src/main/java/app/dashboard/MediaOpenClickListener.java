package app.dashboard;

import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedVideoPlayer;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;


import java.io.File;

public class MediaOpenClickListener implements View.OnClickListener {

    public final SavedTwitterAdapter adapter;
    public final String filePath;
    public final int position;

    public MediaOpenClickListener(SavedTwitterAdapter adapter, String filePath, int position) {
        this.adapter = adapter;
        this.filePath = filePath;
        this.position = position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onClick(View v){




        // Matches the extension anywhere in the path, not only as a suffix; a path matching
        // neither check opens nothing.
        if (filePath.contains(".jpg")||filePath.contains(".jpeg")||filePath.contains(".png")||filePath.contains(".gif")){
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(adapter.context,"com.dorberia.cuko", new File(filePath));
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri,  "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            adapter.context.startActivity(intent);
        }

        // A separate if, not else-if, so a path matching both an image extension and ".mp4" starts
        // both activities.
        if (filePath.contains(".mp4")){
            Intent intent = new Intent(adapter.context, SavedVideoPlayer.class);
            intent.putExtra("type", adapter.mediaType);
            // Reads the path again from the static SavedTwitterAdapter.items, so position must still be
            // valid in that list.
            intent.putExtra("Vplay", SavedTwitterAdapter.items.get(position).path);
            intent.putExtra("position", position);
            adapter.context.startActivity(intent);

        }
    }
}

/*
 * Shares one stored story image through the system share sheet. The file path at the given
 * position in the StoryGalleryAdapter's list is turned into a content URI with FileProvider and
 * sent as an ACTION_SEND stream.
 */
package app.welberio.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareImageListener implements View.OnClickListener {

    public final StoryGalleryAdapter host;
    public final int position;

    public ShareImageListener(
            StoryGalleryAdapter s,
            int i
    ) {
        host = s;
        position = i;
    }

    @Override
    public void onClick(
            View v
    ) {
        // 선택한 스토리의 이미지경로 받아오기
        String imageUrl = host.stories.get(position).url;

        // The list lookup above sits outside this try, so an index past the list's end throws out
        // of onClick.
        try {

            // getUriForFile throws IllegalArgumentException when the file isn't under a path
            // configured for this authority. The catch drops it, and no chooser appears.
            Uri bmpUri = FileProvider.getUriForFile(
                    host.context,
                    "com.dorberia.cuko",
                    new File(imageUrl)
            );

            Intent shareIntent = new Intent(
                    Intent.ACTION_SEND
            );
           shareIntent.setType( "image/*" );
           shareIntent.putExtra(
                   Intent.EXTRA_STREAM,
                   bmpUri
           );
           host.context.startActivity(
                   Intent.createChooser(
                           shareIntent,
                           "Share the image "
                   )
           );
        } catch ( Exception ignored) { }
    }
}

/*
 * Each action works on the story's id, its remote image URL or its local save path. Download sends
 * videos through a new FacebookLoader with StoryDownloadCallback and images through
 * AdUtils.downloadImage with SavedToastCallback. Share and delete act only on the local copy at
 * getSavePath(), and view hands the item back to StoryFragment.openStory.
 */
package app.dornerio.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;

import java.io.File;

import ads.splash.AdUtils;
import app.dornerio.graph.FacebookLoader;
import app.dornerio.model.StoryItem;

/**
 * Handles the story options menu: view, download, share and delete (of the saved copy); unknown
 * items return false.
 */
public class StoryMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final StoryFragment fragment;
    public final StoryItem story;

    public StoryMenuListener(StoryFragment storyFragment, StoryItem itemStory) {
        this.fragment = storyFragment;
        this.story = itemStory;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.view) {
            this.fragment.openStory(this.story);
            return true;
        } else if (itemId == R.id.download) {
            StoryFragment storyFragment = this.fragment;
            StoryItem itemStory = this.story;
            if (itemStory.isVideo) {
                // A fresh loader per download keeps each request's callback field separate from
                // other downloads.
                new FacebookLoader().fetchVideoUrl(itemStory.id, new StoryDownloadCallback(storyFragment, itemStory));
            } else {
                // The image's result toast comes from SavedToastCallback, which shows nothing once
                // the fragment is detached.
                AdUtils.downloadImage(itemStory.imageUrl, itemStory.getSavePath(), null, new SavedToastCallback(storyFragment));
            }
            return true;
        } else if (itemId == R.id.share) {
            String savePath = this.story.getSavePath();
            // The authority must match a FileProvider declared for the app, and the path must fall
            // under that provider's configured paths or the call throws.
            Uri uriForFile = FileProvider.getUriForFile(App.instance, "com.dorberia.cuko", new File(savePath));
            // The MIME type comes from a case-insensitive substring test on the path, so
            // "story.JPG" is shared as an image; a path containing neither ".jpg" nor ".mp4"
            // shares nothing yet still returns true.
            if (savePath.toLowerCase().contains(".jpg")) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", uriForFile);
                // The read grant lets the receiving app open the content URI, and NEW_TASK is
                // needed because the chooser is started from the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent chooser = Intent.createChooser(intent, "Share Image using");
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no app can handle the share, the catch below shows a toast instead.
                    App.instance.startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(App.instance, "No application found to open this file.", Toast.LENGTH_LONG).show();
                }
            } else if (savePath.toLowerCase().contains(".mp4")) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.STREAM", uriForFile);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent chooser = Intent.createChooser(intent, "Share Video using");
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.instance.startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(App.instance, "No application found to open this file.", Toast.LENGTH_LONG).show();
                }
            }
            return true;
        } else if (itemId != R.id.delete) {
            return false;
        } else {
            // The result of delete is ignored, so the toast below appears even when no file was
            // removed.
            new File(this.story.getSavePath()).delete();
            Toast.makeText(App.instance, "Item deleted", Toast.LENGTH_SHORT).show();
            return true;
        }
    }
}

/*
 * Displays saved images full-screen in a ViewPager backed by ImagePagerAdapter, opening at the
 * index passed in the "Position" extra. A floating action menu offers share, set-as-wallpaper and
 * delete. Every onPageScrolled callback rewrites the position field, and each action reads
 * items.get(position).path, so the static items list must be filled before this activity starts.
 * Delete removes the file, the list entry and its media-store row, then closes the viewer. Share
 * sends a FileProvider URI through a chooser, and set-as decodes the file and passes it to
 * WallpaperManager.
 */
package com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;
import java.io.IOException;

import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;
import app.story.gallery.ImageGridAdapter;
import app.story.gallery.ImagePagerAdapter;

/**
 * Full-screen viewer over the static items list. Share, set-as and delete all act
 * on the item at position.
 */
public class WelbeRioSavedImageViewer extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * This is an index into items. It starts at the "Position" extra and follows
     * paging.
     */
    public int position;
    public FloatingActionButton deleteButton;
    public FloatingActionMenu menu;
    public ViewPager viewPager;
    public FloatingActionButton setAsButton;
    public FloatingActionButton shareButton;
    /**
     * Assigned only when the current item's file exists; otherwise it keeps whatever an earlier
     * set-as click decoded.
     */
    public Bitmap wallpaperBitmap;

    public WelbeRioSavedImageViewer() {
        // Builds the status and download folder paths; the resulting files are not kept
        String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
        new File(storagePath + "/Whatsapp/Media/.Statuses/");
        StringBuilder builder = new StringBuilder();
        StringBuilder galleryPath = builder.append(Helpers.appendStorageAndBuild(builder, "/").append(Environment.DIRECTORY_DOWNLOADS)
                .append("/Sample Media Saver/Whatsapp Status/Images/").toString())
                .append("/" + Environment.DIRECTORY_DOWNLOADS
                + "/Sample Media Saver/Instagram/Instagram Images/");
        new File(galleryPath.toString());
    }

    /**
     * The list of the image gallery that was loaded last, the one whose taps open this viewer.
     */
    public static ArrayList<MediaItem> items;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        // The three floating buttons share this listener, and their view ids pick the action.
        int id = view.getId();
        if (id == R.id.delete) {
            // The menu closes with animation before the confirmation dialog appears.
            menu.close(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Are you sure to delete the Image?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // The position is read when YES is tapped. While the dialog is open it still
                    // holds the page that was showing.
                    String imagePath = items.get(WelbeRioSavedImageViewer.this.position).path;
                    Uri imageUri = Uri.parse(imagePath);
                    File file = new File(imageUri.getPath());
                    if (file.exists()) {
                        if (file.delete()) {
                            // Removing the entry from the shared static list shrinks it for any
                            // code that reads items afterwards.
                            items.remove(WelbeRioSavedImageViewer.this.position);
                            WelbeRioSavedImageViewer.this.finish();
                            Toast.makeText(WelbeRioSavedImageViewer.this, "Image Deleted Successfully....", Toast.LENGTH_SHORT).show();
                            Activity activity = WelbeRioSavedImageViewer.this;
                            File imageFile = new File(imagePath);
                            // The media store is searched on its _data column, matched against the
                            // absolute form of the stored path, and only _id is selected.
                            String[] projection = { "_id" };
                            String[] selectionArgs = { imageFile.getAbsolutePath() };
                            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            ContentResolver contentResolver = activity.getContentResolver();
                            Cursor cursor = contentResolver.query(contentUri, projection, "_data = ?", selectionArgs, null);
                            // Also removes the image's entry from the media store
                            if (cursor.moveToFirst()) {
                                // Only the first matching row is passed to Helpers.deleteById,
                                // which is given the _id column name and the images content URI.
                                Helpers.deleteById(cursor, "_id", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentResolver, null, null);
                            }
                            cursor.close();
                            return;
                        }
                        // Reached only when the file exists but File.delete returns false. A
                        // missing file does nothing beyond the dialog closing.
                        System.out.println("file not Deleted :" + imageUri.getPath());
                    }
                }
            });
            // NO has no action of its own; the dialog dismisses itself as AlertDialog buttons do.
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            builder.create().show();
        } else if (id == R.id.setas) {
            // The image is decoded at full size from its absolute path and applied as the system
            // wallpaper.
            File file = new File(items.get(position).path);
            if (file.exists()) {
                wallpaperBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            try {
                WallpaperManager.getInstance(getApplicationContext()).setBitmap(wallpaperBitmap);
                Toast.makeText(WelbeRioSavedImageViewer.this, "Wallpaper Set Successfully", Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(WelbeRioSavedImageViewer.this, "Wallpaper Set Unsuccessfully", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.share_tools) {
            // The authority "com.dorberia.cuko" must match a FileProvider declared for the app.
            // FileProvider throws IllegalArgumentException for a file outside its configured
            // paths.
            Uri uriForFile = FileProvider.getUriForFile(this, "com.dorberia.cuko", new File(items.get(position).path));
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "Share Image"));
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    /**
     * Page selection is not used; position is tracked in onPageScrolled instead.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wht_saved_image_viewer);
        menu = (FloatingActionMenu) findViewById(R.id.material_design_android_floating_action_menu);
        shareButton = (FloatingActionButton) findViewById(R.id.share_tools);
        setAsButton = (FloatingActionButton) findViewById(R.id.setas);
        deleteButton = (FloatingActionButton) findViewById(R.id.delete);

        menu.setMenuButtonColorNormalResId(R.color.fbcolorPrimaryDark);
        menu.setMenuButtonColorPressedResId(R.color.fbcolorPrimaryDark);
        menu.setMenuButtonColorRippleResId(R.color.fbcolorPrimaryDark);
        shareButton.setColorNormalResId(R.color.fbcolorPrimaryDark);
        shareButton.setColorPressedResId(R.color.fbcolorPrimaryDark);
        shareButton.setColorRippleResId(R.color.fbcolorPrimaryDark);
        setAsButton.setColorNormalResId(R.color.fbcolorPrimaryDark);
        setAsButton.setColorPressedResId(R.color.fbcolorPrimaryDark);
        setAsButton.setColorRippleResId(R.color.fbcolorPrimaryDark);
        deleteButton.setColorNormalResId(R.color.fbcolorPrimaryDark);
        deleteButton.setColorPressedResId(R.color.fbcolorPrimaryDark);
        deleteButton.setColorRippleResId(R.color.fbcolorPrimaryDark);

        shareButton.setOnClickListener(this);
        setAsButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Without extras no adapter is set, viewPager stays null and position keeps its default of
        // 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            position = extras.getInt("Position");
            viewPager = (ViewPager) findViewById(R.id.view_pager_tools);
            viewPager.setAdapter(new ImagePagerAdapter(this));
            // The jump to the start index happens after setAdapter, so the index is checked
            // against the adapter's pages.
            viewPager.setCurrentItem(position);
            // The listener is registered after the jump; from then on it keeps position in step
            // with paging.
            viewPager.addOnPageChangeListener(this);
        }
        menu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Tapping the menu view itself closes the menu only if it is open.
                if (menu.isOpened()) {
                    menu.toggle(true);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every options item, including the up arrow, acts as back and reports the event as
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
        // The index passed here is the leftmost visible page. Swiping from page 2 to page 3
        // reports 2 with a rising offset, then 3 with offset 0, so position ends on the page that
        // settles.
        position = pagePosition;
    }
}

/*
 * Builds the cleaner's category list each time the screen becomes visible. For every category key
 * it looks up a folder path, counts the visible files in that folder and in its "Sent" subfolder,
 * and adds a row with count and total size only when at least one file is found. The same key
 * selects the path and display name, and is passed on to the tab screen when a row is tapped. A
 * text is shown when no row was added.
 */
package com.dorberia.cuko.files_cleaner;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.cuko.R;
import com.dorberia.cuko.files_cleaner.tabs.TabLayoutActivity;

import java.io.File;

import app.helpers.Helpers;
import app.media.player.cleaner.FolderPaths;
import app.utils.AppUtils;

/**
 * Lists the WhatsApp/Media categories that hold files, with their count and size; a tap opens
 * TabLayoutActivity for that category.
 */
public class WhatsappCleanerActivity extends AppCompatActivity {

    /**
     * The order here is the order of the rows. Each key must be one handled by `getPath` and
     * `getName`.
     */
    public static final String[] categories = {"status", "image", "video", "audio", "document", "gif", "wallpaper"};
    public LinearLayout categoryList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_cleaner);
        categoryList = findViewById(R.id.ll_categories);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilt on each return, so a category emptied in its tabs disappears.
        categoryList.removeAllViews();
        for (String category : categories) {
            String path = getPath(category);
            // stats[0] collects the file count and stats[1] the bytes, across both folders.
            long[] stats = new long[2];
            countFiles(new File(path), stats);
            // "Sent" is a directory, so the first call skips it, and this call adds the files
            // inside it.
            countFiles(new File(path, "Sent"), stats);
            // Categories with no visible files get no row, even when hidden files remain.
            if (stats[0] == 0) {
                continue;
            }
            View row = getLayoutInflater().inflate(R.layout.item_cleaner_category, categoryList, false);
            ((TextView) row.findViewById(R.id.txt_name)).setText(getName(category));
            ((TextView) row.findViewById(R.id.txt_info)).setText(stats[0] + " files | " + AppUtils.formatSize(stats[1]));
            // The tab screen receives the category key, not the display name.
            row.setOnClickListener(v -> Helpers.startActivityWithExtra(this, TabLayoutActivity.class, "category", category));
            categoryList.addView(row);
        }
        // Checked after the loop, so the empty text shows exactly when no row was added.
        findViewById(R.id.txt_empty).setVisibility(categoryList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Adds the number and the bytes of the visible files directly in dir to stats. */
    public static void countFiles(File dir, long[] stats) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && !file.getName().startsWith(".")) {
                stats[0]++;
                stats[1] += file.length();
            }
        }
    }

    public static String getPath(String category) {
        switch (category) {
            case "status": return FolderPaths.statusPath;
            case "image": return FolderPaths.imagePath;
            case "video": return FolderPaths.videoPath;
            case "audio": return FolderPaths.audioPath;
            case "document": return FolderPaths.documentPath;
            case "gif": return FolderPaths.gifPath;
            // Any key not matched above, not only "wallpaper", falls through to the wallpaper
            // folder; `getName` does the same.
            default: return FolderPaths.wallpaperPath;
        }
    }

    public static String getName(String category) {
        switch (category) {
            case "status": return FolderPaths.statusName;
            case "image": return FolderPaths.imageName;
            case "video": return FolderPaths.videoName;
            case "audio": return FolderPaths.audioName;
            case "document": return FolderPaths.documentName;
            case "gif": return FolderPaths.gifName;
            default: return FolderPaths.wallpaperName;
        }
    }
}

/*
 * Builds the absolute folder of each cleaner category under the Media directory on external
 * storage, paired with the title that category's tabs show. Every path is computed once, when the
 * class is first loaded, from the storage root at that moment.
 */
package app.media.player.cleaner;

import android.os.Environment;

/**
 * The WhatsApp/Media folders of each cleaner category, with the names shown for them.
 */
public class FolderPaths {
    public static String mediaPath = Environment.getExternalStorageDirectory() + "/WhatsApp/Media";
    /**
     * The leading dot makes this a hidden folder.
     */
    public static String statusPath = mediaPath + "/.Statuses";
    public static String statusName = "Statuses";
    /**
     * Points at the same .Statuses folder as statusPath; only the shown name differs.
     */
    public static String capitalStatusPath = statusPath;
    public static String capitalStatusName = "Status";
    public static String gifPath = mediaPath + "/WhatsApp Animated Gifs";
    public static String gifName = "Gifs";
    public static String wallpaperPath = mediaPath + "/WallPaper";
    public static String wallpaperName = "Wallpapers";
    public static String audioPath = mediaPath + "/WhatsApp Audio";
    public static String audioName = "Audio";
    public static String videoPath = mediaPath + "/WhatsApp Video";
    public static String videoName = "Videos";
    public static String documentPath = mediaPath + "/WhatsApp Documents";
    public static String documentName = "Documents";
    public static String imagePath = mediaPath + "/WhatsApp Images";
    public static String imageName = "Images";
}

package app.media.core.files.model;

/**
 * One file in a MediaAdapter grid: its path, the texts of a document row and the selection flag.
 */
public class MediaItem {
    public String path;
    public String title;
    public String count;
    public String extension;
    public int colorRes;
    public int iconRes;
    public boolean selected;
}

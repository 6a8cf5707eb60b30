package app.tiktok.model;

/**
 * A saved video of a gallery list: its file path (path and filePath) and the picture shown for it.
 */
public class VideoItem {
    public String path;
    public String filePath;
    public String thumbnailUrl;
    /** The file's name or path, as the TikTok gallery fills it. */
    public String fileName;
}

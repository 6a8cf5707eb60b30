/*
 * A mutable record of one media file's path and selected flag.
 */
package app.statussaver.ui;

public final class MediaItem {
    public String path;
    public Boolean selected;
}

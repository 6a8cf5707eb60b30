package app.instagram.gallery2;

/**
 * A mutable pair holding a media path and a nullable selection flag.
 */
public final class MediaItem {
    public String path;
    public Boolean selected;
}

/*
 * Describes one artwork load for Glide; ArtworkModelLoader builds its cache key from path,
 * isThumbnail and size.
 */
package app.image.glide.loader;

public class ArtworkModel {
    public final String path;

	public final boolean useDiskCache;

	public final boolean isThumbnail;

	public final int size;

	public ArtworkModel(String path, boolean useDiskCache, boolean isThumbnail, int size) {
        this.path = path;
        this.useDiskCache = useDiskCache;
        this.isThumbnail = isThumbnail;
        this.size = size;
    }
}

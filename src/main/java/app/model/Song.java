/*
 * Immutable record of one audio track. All eleven fields are final and set only by the
 * constructor, so a changed track means building a new instance.
 */
package app.model;

/**
 * One row of MediaStore.Audio, in MediaLibrary.COLUMNS order.
 */
public class Song {
    public final int id;
    public final String title;
    public final int track;
    public final int year;
    public final long duration;
    public final String data;
    public final long dateModified;
    public final int albumId;
    public final String albumName;
    public final int artistId;
    public final String artistName;

    /**
     * Arguments are positional, and id, track, year, albumId and artistId are all ints, so
     * swapping two of them still compiles.
     */
    public Song(int id, String title, int track, int year, long duration, String data, long dateModified,
                int albumId, String albumName, int artistId, String artistName) {
        this.id = id;
        this.title = title;
        this.track = track;
        this.year = year;
        this.duration = duration;
        this.data = data;
        this.dateModified = dateModified;
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistId = artistId;
        this.artistName = artistName;
    }
}

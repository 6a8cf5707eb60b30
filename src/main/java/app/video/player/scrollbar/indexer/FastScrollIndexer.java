package app.video.player.scrollbar.indexer;

/**
 * An adapter whose rows have a text (size or length) to show while fast scrolling.
 */
public interface FastScrollIndexer {
    String getSectionText(int position);
}

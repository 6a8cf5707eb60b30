package app.video.player.scrollbar.indexer;

/**
 * An adapter whose rows have a first character to show while fast scrolling by name.
 */
public interface CharSectionProvider {
    Character getSectionCharacter(int position);
}

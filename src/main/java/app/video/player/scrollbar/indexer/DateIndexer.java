package app.video.player.scrollbar.indexer;

import java.util.Date;

/**
 * An adapter whose rows have a date to show while fast scrolling by date.
 */
public interface DateIndexer {
    Date getSectionDate(int position);
}

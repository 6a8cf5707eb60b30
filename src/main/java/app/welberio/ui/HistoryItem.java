/*
 * Holds one history row: user id, username, and the thumbnail image bytes that HistoryAdapter
 * decodes.
 */
package app.welberio.ui;

public class HistoryItem {
    public String userId;
    public String username;
    public byte[] thumbnail;
}

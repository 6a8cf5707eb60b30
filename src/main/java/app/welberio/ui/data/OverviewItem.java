package app.welberio.ui.data;

/**
 * One story of a user or a highlight as the overview grid shows it. An empty videoUrl means an
 * image story.
 */
public class OverviewItem {
    public String imageUrl;
    public String videoUrl = "";
}

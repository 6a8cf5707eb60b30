package m.player.app.sorting;

import java.util.Comparator;

import app.consts.AppConstants;
import app.favourite.VideoModel;

/**
 * Used for sort code 121 (date). Order 111 gives newest first, 112 the reverse.
 */
public class ByDateComparator implements Comparator<VideoModel> {
    public final int order;

    public ByDateComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(VideoModel a, VideoModel b) {
        int result = Long.compare(b.dateAdded, a.dateAdded);
        return order == AppConstants.orderDescending ? -result : result;
    }
}

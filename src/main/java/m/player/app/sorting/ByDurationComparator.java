package m.player.app.sorting;

import java.util.Comparator;

import app.consts.AppConstants;
import app.favourite.VideoModel;

/**
 * Used for sort code 125 (length). Order 111 gives short to long, 112 the reverse.
 */
public class ByDurationComparator implements Comparator<VideoModel> {
    public final int order;

    public ByDurationComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(VideoModel a, VideoModel b) {
        int result = Long.compare(a.durationInMillis, b.durationInMillis);
        return order == AppConstants.orderDescending ? -result : result;
    }
}

package m.player.app.sorting;

import java.util.Comparator;

import app.consts.AppConstants;
import app.favourite.VideoModel;

/**
 * Used for sort code 124 (size). Order 111 gives small to big, 112 the reverse.
 */
public class BySizeComparator implements Comparator<VideoModel> {
    public final int order;

    public BySizeComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(VideoModel a, VideoModel b) {
        int result = Long.compare(a.sizeInBytes, b.sizeInBytes);
        return order == AppConstants.orderDescending ? -result : result;
    }
}

package m.player.app.sorting;

import java.util.Comparator;

import app.consts.AppConstants;
import app.favourite.VideoModel;

/**
 * Used for sort code 123 (name). Order 111 gives A to Z, 112 the reverse.
 */
public class ByNameComparator implements Comparator<VideoModel> {
    public final int order;

    public ByNameComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(VideoModel a, VideoModel b) {
        int result = String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
        return order == AppConstants.orderDescending ? -result : result;
    }
}

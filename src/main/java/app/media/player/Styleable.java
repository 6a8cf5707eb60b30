package app.media.player;

import com.dorberia.cuko.R;

/**
 * Attribute sets that the app reads by index.
 */
public class Styleable {
    public static final int[] FastScrollRecyclerView = R.styleable.MusicFastScrollRecyclerView;
}

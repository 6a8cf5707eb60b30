package app.video.player.scrollbar.indexer;

import android.content.Context;

import com.dorberia.cuko.customeview.materialscrollbar.Indicator;

/**
 * Shows the row's own text, its length or size (FastScrollIndexer).
 */
public class DurationSectionIndexer extends Indicator {

    public DurationSectionIndexer(Context context) {
        super(context);
    }

    @Override
    public String getText(Object adapter, int position) {
        return ((FastScrollIndexer) adapter).getSectionText(position);
    }
}

/*
 * Shows the upper-cased character that a CharSectionProvider adapter returns for a row.
 */
package app.video.player.scrollbar.indexer;

import android.content.Context;

import com.dorberia.cuko.customeview.materialscrollbar.Indicator;

/**
 * Shows the row's first letter (CharSectionProvider).
 */
public class NameSectionIndexer extends Indicator {

    public NameSectionIndexer(Context context) {
        super(context);
    }

    @Override
    public String getText(Object adapter, int position) {
        // A null Character goes through String.valueOf(Object) and shows as "NULL".
        return String.valueOf(((CharSectionProvider) adapter).getSectionCharacter(position)).toUpperCase();
    }
}

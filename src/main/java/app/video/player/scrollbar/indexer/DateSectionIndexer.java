/*
 * Formats the date that a DateIndexer adapter gives for a row, using a pattern built once in the
 * constructor from the four flags.
 */
package app.video.player.scrollbar.indexer;

import android.content.Context;

import com.dorberia.cuko.customeview.materialscrollbar.Indicator;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows the row's date (DateIndexer); the flags choose year, month, day and time.
 */
public class DateSectionIndexer extends Indicator {
    public final SimpleDateFormat format;

    public DateSectionIndexer(Context context, boolean year, boolean month, boolean day, boolean time) {
        super(context);
        // Parts come in the order day, month, year, time. For example, all flags but time give "dd
        // MMM yyyy ", and trim drops the trailing space to leave "dd MMM yyyy".
        String pattern = (day ? "dd " : "") + (month ? "MMM " : "") + (year ? "yyyy " : "") + (time ? "HH:mm" : "");
        format = new SimpleDateFormat(pattern.trim(), Locale.getDefault());
    }

    @Override
    public String getText(Object adapter, int position) {
        // The adapter must implement DateIndexer, or the cast throws.
        return format.format(((DateIndexer) adapter).getSectionDate(position));
    }
}

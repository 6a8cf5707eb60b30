package com.dorberia.cuko.customeview.materialscrollbar;

import android.content.Context;

/**
 * The text a TouchScrollBar shows for the row it has scrolled to.
 */
public abstract class Indicator {
    public final Context context;

    public Indicator(Context context) {
        this.context = context;
    }

    public abstract String getText(Object adapter, int position);
}

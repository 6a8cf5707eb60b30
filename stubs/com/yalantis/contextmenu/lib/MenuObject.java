// Stand-in for Yalantis context-menu (com.yalantis:contextmenu), which no registry serves.
package com.yalantis.contextmenu.lib;

import android.graphics.drawable.Drawable;

/** One menu row: an icon (resource or drawable) and an optional title. */
public class MenuObject {
    String title;
    int resource;
    Drawable drawable;

    public MenuObject() {
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public void setResource(int resource) {
        this.resource = resource;
        this.drawable = null;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.resource = 0;
    }
}

// Stand-in for Yalantis context-menu (com.yalantis:contextmenu), which no registry serves.
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnMenuItemLongClickListener {
    void onMenuItemLongClick(View clickedView, int position);
}

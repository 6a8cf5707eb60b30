// Stand-in for Yalantis context-menu (com.yalantis:contextmenu), which no registry serves.
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}

// Stand-in for Yalantis context-menu (com.yalantis:contextmenu), which no registry serves.
package com.yalantis.contextmenu.lib;

import java.util.ArrayList;
import java.util.List;

/** Row height, rows, and whether a tap outside the rows closes the menu. */
public class MenuParams {
    int actionBarSize;
    List<MenuObject> menuObjects = new ArrayList<>();
    boolean closableOutside = true;

    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}

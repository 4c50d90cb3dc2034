package com.zenlero.app.aromadps.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items one list row shows when it is swiped left, in order.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}

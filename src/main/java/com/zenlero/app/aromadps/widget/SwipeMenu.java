package com.zenlero.app.aromadps.widget;

// SKELETON (issue D fills it)
public class SwipeMenu {
    public void addMenuItem(SwipeMenuItem item) {
    }
}

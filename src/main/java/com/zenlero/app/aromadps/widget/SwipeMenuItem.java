/*
 * Holds how one swipe-menu button looks, as plain fields with getters and setters that
 * SwipeMenuListView copies into a TextView when it builds a row. The constructor keeps nothing
 * from the context, so any field never set stays null or 0.
 */
package com.zenlero.app.aromadps.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: its background, width in pixels and title.
 */
public class SwipeMenuItem {
    private Drawable background;
    /**
     * Pixels; a row's menu width is the sum of its items' widths.
     */
    private int width;
    private String title;
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** In sp. */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int size) {
        this.titleSize = size;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }
}

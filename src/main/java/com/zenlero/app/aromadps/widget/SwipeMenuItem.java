package com.zenlero.app.aromadps.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

// SKELETON (issue D fills it)
public class SwipeMenuItem {
    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
    }

    public void setWidth(int width) {
    }

    public void setTitle(String title) {
    }

    public void setTitleSize(int size) {
    }

    public void setTitleColor(int color) {
    }
}

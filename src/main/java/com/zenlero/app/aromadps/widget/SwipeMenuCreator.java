package com.zenlero.app.aromadps.widget;

// SKELETON (issue D fills it)
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

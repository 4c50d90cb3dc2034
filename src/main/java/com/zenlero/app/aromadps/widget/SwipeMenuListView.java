package com.zenlero.app.aromadps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// SKELETON (issue D fills it)
public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
    }
}

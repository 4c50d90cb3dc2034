package com.zenlero.app.aromadps.widget;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON (issue B fills it)
public class ColorPicker extends CirclePickerView {
    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartAngle(int angle) {
    }

    public void setColor(int color) {
    }
}

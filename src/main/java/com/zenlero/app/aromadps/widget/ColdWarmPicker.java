package com.zenlero.app.aromadps.widget;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON (issue B fills it)
public class ColdWarmPicker extends CirclePickerView {
    public ColdWarmPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngle(float angle) {
    }
}

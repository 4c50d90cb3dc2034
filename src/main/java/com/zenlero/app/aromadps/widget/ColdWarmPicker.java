package com.zenlero.app.aromadps.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A ring from warm white at 0 degrees to cold white at 360: the blue component runs 0 to 255 with
 * the angle.
 */
public class ColdWarmPicker extends CirclePickerView {
    public ColdWarmPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngle(float angle) {
        moveMarker(angle);
    }

    @Override
    protected int colorAt(float angle) {
        int blue = Math.round(angle * 255 / 360);
        return Color.rgb(255, 180 + blue * 75 / 255, blue);
    }
}

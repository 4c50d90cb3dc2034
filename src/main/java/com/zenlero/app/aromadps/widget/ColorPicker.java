package com.zenlero.app.aromadps.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A hue ring: red at the start angle, the hues following clockwise.
 */
public class ColorPicker extends CirclePickerView {
    private int startAngle;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartAngle(int angle) {
        startAngle = angle;
        invalidate();
    }

    /**
     * Moves the marker to the colour's hue and reports the colour itself with fromUser false.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        moveMarker(startAngle + hsv[0]);
        reportChange(false, color);
    }

    @Override
    protected int colorAt(float angle) {
        return Color.HSVToColor(new float[]{((angle - startAngle) % 360 + 360) % 360, 1, 1});
    }
}

package com.zenlero.app.aromadps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON (issue B fills it)
public class CirclePickerView extends View {
    public interface OnColorChangeListener {
        void onColorChange(CirclePickerView view, boolean fromUser, int red, int green, int blue);

        void onColorChangeEnd(CirclePickerView view, boolean fromUser, int red, int green, int blue);
    }

    public CirclePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
    }
}

package com.zenlero.app.aromadps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON (issue C fills it)
public class NumberPickerView extends View {
    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinValue(int minValue) {
    }

    public void setMaxValue(int maxValue) {
    }

    public void setValue(int value) {
    }

    public String getContentByCurrValue() {
        return "";
    }
}

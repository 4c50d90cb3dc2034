package com.zenlero.app.aromadps.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.zenlero.app.aromadps.R;

/**
 * A number picker that can show texts given in the layout (npv_displayedValues) for the values
 * from 0 on, and tells the text shown for its current value.
 */
public class NumberPickerView extends NumberPicker {
    private String[] displayedValues;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerView);
        int id = a.getResourceId(R.styleable.NumberPickerView_npv_displayedValues, 0);
        a.recycle();
        if (id != 0) {
            displayedValues = getResources().getStringArray(id);
            setMinValue(0);
            setMaxValue(displayedValues.length - 1);
            setDisplayedValues(displayedValues);
        }
    }

    /** The text shown for the current value: its displayed text, else the number. */
    public String getContentByCurrValue() {
        if (displayedValues != null) {
            return displayedValues[getValue() - getMinValue()];
        }
        return String.valueOf(getValue());
    }
}

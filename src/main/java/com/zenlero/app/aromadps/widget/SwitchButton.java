package com.zenlero.app.aromadps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenlero.app.aromadps.listener.OnSwitchListener;

// SKELETON (issue C fills it)
public class SwitchButton extends View {
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openButton() {
    }

    public void closeButton() {
    }

    public int getCurrentStatus() {
        return 0;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
    }
}

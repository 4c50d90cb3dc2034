/*
 * Draws a two-state switch from one int, currentStatus, which every method reads or writes.
 * performClick, which a tap reaches because the view is made clickable, flips it and notifies the
 * listener; openButton and closeButton set it without notifying; onDraw paints track and knob from
 * it.
 */
package com.zenlero.app.aromadps.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenlero.app.aromadps.R;
import com.zenlero.app.aromadps.listener.OnSwitchListener;

/**
 * On/off switch: a tap flips it and calls the listener; openButton and closeButton set it quietly.
 * On shows the accent track with the knob right, off a grey track with the knob left.
 */
public class SwitchButton extends View {
    private int currentStatus;
    private OnSwitchListener onSwitchListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void openButton() {
        currentStatus = 1;
        invalidate();
    }

    public void closeButton() {
        currentStatus = 0;
        invalidate();
    }

    /** 1 when on, 0 when off. */
    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Subtracting from 1 swaps 0 and 1, so the status must stay one of those two.
        currentStatus = 1 - currentStatus;
        invalidate();
        if (onSwitchListener != null) {
            onSwitchListener.onSwitchChange();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 by 28 dp in pixels, e.g. 104 by 56 at density 2, and resolveSize keeps to
        // any exact or at-most size from the parent.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        paint.setColor(getResources().getColor(currentStatus == 1 ? R.color.accent : R.color.off));
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits h/2 from the chosen end and its radius is 0.4h, leaving a margin
        // of h/10 of track around it: h 56 gives radius 22.4 and a gap of 5.6.
        canvas.drawCircle(currentStatus == 1 ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - h / 10, paint);
    }
}

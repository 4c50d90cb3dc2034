/*
 * Abstract colour ring: subclasses map an angle to a colour through colorAt. The view draws the
 * ring from 37 samples with a marker at the current angle, and touches on the ring move the marker
 * and report colours to the listener. Subclasses can move the marker and report changes themselves
 * through moveMarker and reportChange.
 */
package com.zenlero.app.aromadps.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour ring with a marker. A touch or drag on the ring picks the colour at that angle.
 * Angles are degrees clockwise from 3 o'clock; subclasses give the colour at each angle.
 */
public abstract class CirclePickerView extends View {
    public interface OnColorChangeListener {
        /**
         * Sent on each touch-down and drag. fromUser is true for touches, and reportChange lets a
         * subclass send false.
         */
        void onColorChange(CirclePickerView view, boolean fromUser, int red, int green, int blue);

        /**
         * Sent once, when the finger lifts.
         */
        void onColorChangeEnd(CirclePickerView view, boolean fromUser, int red, int green, int blue);
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    /**
     * Kept from 0 up to, but not including, 360 by moveMarker.
     */
    private float angle;

    public CirclePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    protected abstract int colorAt(float angle);

    protected void moveMarker(float angle) {
        // Wraps any angle into that range: -90 gives 270 and 450 gives 90.
        this.angle = (angle % 360 + 360) % 360;
        invalidate();
    }

    protected void reportChange(boolean fromUser, int color) {
        if (listener != null) {
            listener.onColorChange(this, fromUser, Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    /**
     * For a 400 by 300 view the ring is 37.5 wide, and its middle line has radius 150 - 37.5 =
     * 112.5.
     */
    private float ringWidth() {
        return Math.min(getWidth(), getHeight()) / 8f;
    }

    // radius of the ring's middle line; leaves room for the marker outside it
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - ringWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius(), w = ringWidth();
        // Samples every 10 degrees from 0 to 360 inclusive. SweepGradient also starts at 3 o'clock
        // and runs clockwise, matching the angle convention.
        int[] colors = new int[37];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = colorAt(i * 10);
        }
        ringPaint.setShader(new SweepGradient(cx, cy, colors, null));
        ringPaint.setStrokeWidth(w);
        canvas.drawCircle(cx, cy, r, ringPaint);
        float mx = (float) (cx + r * Math.cos(Math.toRadians(angle)));
        float my = (float) (cy + r * Math.sin(Math.toRadians(angle)));
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setColor(colorAt(angle));
        // The marker's radius is 0.6 of the ring width; it is filled with the colour under it,
        // then outlined in dark grey by switching the same paint to stroke.
        canvas.drawCircle(mx, my, w * 0.6f, markerPaint);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(w / 8);
        markerPaint.setColor(Color.DKGRAY);
        canvas.drawCircle(mx, my, w * 0.6f, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // only a touch on the ring (give or take a finger) starts a pick
                if (Math.abs(Math.hypot(dx, dy) - radius()) > ringWidth()) {
                    return false;
                }
                // falls through: the touch picks like a move
            case MotionEvent.ACTION_MOVE:
                // With screen y growing downward, atan2 gives degrees clockwise from 3 o'clock,
                // from -180 to 180, which moveMarker wraps.
                moveMarker((float) Math.toDegrees(Math.atan2(dy, dx)));
                reportChange(true, colorAt(angle));
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    int color = colorAt(angle);
                    listener.onColorChangeEnd(this, true, Color.red(color), Color.green(color), Color.blue(color));
                }
                return true;
        }
        // Other actions, such as cancel, are consumed without effect.
        return true;
    }
}

/*
 * Immutable snapshot of the colour lamp that MainActivity builds from the lamp manager and sends
 * as an Intent extra, which is why it is Serializable.
 */
package com.zenlero.app.aromadps.bean;

import java.io.Serializable;

/**
 * The colour lamp's state as the device reports it, passed to the light screen.
 */
public class ColorLight implements Serializable {
    private final boolean on;
    /**
     * Copied as the manager reports it; no range is checked here.
     */
    private final int brightness;
    private final int red;
    private final int green;
    private final int blue;

    public ColorLight(boolean on, int brightness, int red, int green, int blue) {
        this.on = on;
        this.brightness = brightness;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public boolean isOn() {
        return on;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}

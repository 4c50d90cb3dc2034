package com.zenlero.app.aromadps.bean;

import java.io.Serializable;

/**
 * The warm lamp's state as the device reports it, passed to the light screen.
 */
public class WarmLight implements Serializable {
    private final boolean on;

    public WarmLight(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}

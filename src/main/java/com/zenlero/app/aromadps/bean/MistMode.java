package com.zenlero.app.aromadps.bean;

/**
 * Event: the work mode the device reports (command 60), 0 continuous and 1 intermittent.
 */
public class MistMode {
    private final int mode;

    public MistMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}

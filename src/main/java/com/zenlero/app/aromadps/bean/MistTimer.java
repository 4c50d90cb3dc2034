package com.zenlero.app.aromadps.bean;

/**
 * Event: the auto shut-off code the device reports (command 55): 1, 2, 3 or 255.
 */
public class MistTimer {
    private final int timer;

    public MistTimer(int timer) {
        this.timer = timer;
    }

    public int getTimer() {
        return timer;
    }
}

package com.zenlero.app.aromadps.bean;

/**
 * Event: the mist switch the device reports (command 50), 0 off and 1 on.
 */
public class MistOnOff {
    private final int on;

    public MistOnOff(int on) {
        this.on = on;
    }

    public int getOn() {
        return on;
    }
}

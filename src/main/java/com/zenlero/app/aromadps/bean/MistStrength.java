package com.zenlero.app.aromadps.bean;

/**
 * Event: the mist strength the device reports (command 51), level 1 to 10.
 */
public class MistStrength {
    private final int strength;

    public MistStrength(int strength) {
        this.strength = strength;
    }

    public int getStrength() {
        return strength;
    }
}

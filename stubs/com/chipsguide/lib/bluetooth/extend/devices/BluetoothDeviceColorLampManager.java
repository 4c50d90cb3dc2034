/*
 * Stand-in for the Bluetooth library's colour lamp manager (see BluetoothDeviceManager): keeps the
 * lamp's state and notes each call.
 */
package com.chipsguide.lib.bluetooth.extend.devices;

import android.util.Log;

import java.util.List;

public class BluetoothDeviceColorLampManager {
    private final List<String> log;
    private boolean on;
    private int brightness;
    private int red;
    private int green;
    private int blue;

    public BluetoothDeviceColorLampManager(List<String> log) {
        this.log = log;
    }

    public void turnOn() {
        on = true;
        record("colorLamp.turnOn");
    }

    public void turnOff() {
        on = false;
        record("colorLamp.turnOff");
    }

    public void setColor(int brightness, int red, int green, int blue) {
        this.brightness = brightness;
        this.red = red;
        this.green = green;
        this.blue = blue;
        record("colorLamp.setColor " + brightness + " " + red + " " + green + " " + blue);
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

    private void record(String call) {
        log.add(call);
        Log.d("Device", call);
    }
}

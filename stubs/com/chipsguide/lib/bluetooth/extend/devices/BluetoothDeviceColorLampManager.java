/*
 * Stand-in for the Bluetooth library's colour lamp manager (see BluetoothDeviceManager): keeps the
 * lamp's state and notes each call.
 */
package com.chipsguide.lib.bluetooth.extend.devices;

import com.chipsguide.lib.bluetooth.managers.BluetoothDeviceManager;

import java.util.List;

/**
 * Keeps the lamp's on state and last brightness and RGB values as passed, logging each call
 * through BluetoothDeviceManager.record.
 */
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
        BluetoothDeviceManager.record(log, "colorLamp.turnOn");
    }

    public void turnOff() {
        on = false;
        BluetoothDeviceManager.record(log, "colorLamp.turnOff");
    }

    public void setColor(int brightness, int red, int green, int blue) {
        this.brightness = brightness;
        this.red = red;
        this.green = green;
        this.blue = blue;
        BluetoothDeviceManager.record(log, "colorLamp.setColor " + brightness + " " + red + " " + green + " " + blue);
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

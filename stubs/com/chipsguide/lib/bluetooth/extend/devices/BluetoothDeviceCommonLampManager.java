/*
 * Stand-in for the Bluetooth library's common (warm) lamp manager (see BluetoothDeviceManager):
 * keeps the lamp's state and notes each call.
 */
package com.chipsguide.lib.bluetooth.extend.devices;

import android.util.Log;

import java.util.List;

public class BluetoothDeviceCommonLampManager {
    private final List<String> log;
    private boolean on;
    private int brightness;

    public BluetoothDeviceCommonLampManager(List<String> log) {
        this.log = log;
    }

    public void turnOn() {
        on = true;
        record("warmLamp.turnOn");
    }

    public void turnOff() {
        on = false;
        record("warmLamp.turnOff");
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
        record("warmLamp.setBrightness " + brightness);
    }

    public boolean isOn() {
        return on;
    }

    public int getBrightness() {
        return brightness;
    }

    private void record(String call) {
        log.add(call);
        Log.d("Device", call);
    }
}

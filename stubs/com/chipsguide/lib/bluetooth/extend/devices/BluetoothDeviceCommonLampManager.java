/*
 * Stand-in for the Bluetooth library's common (warm) lamp manager (see BluetoothDeviceManager):
 * keeps the lamp's state and notes each call.
 */
package com.chipsguide.lib.bluetooth.extend.devices;

import com.chipsguide.lib.bluetooth.managers.BluetoothDeviceManager;

import java.util.List;

/**
 * Keeps the lamp's on state and last brightness as passed, logging each call through
 * BluetoothDeviceManager.record.
 */
public class BluetoothDeviceCommonLampManager {
    private final List<String> log;
    private boolean on;
    private int brightness;

    public BluetoothDeviceCommonLampManager(List<String> log) {
        this.log = log;
    }

    public void turnOn() {
        on = true;
        BluetoothDeviceManager.record(log, "warmLamp.turnOn");
    }

    public void turnOff() {
        on = false;
        BluetoothDeviceManager.record(log, "warmLamp.turnOff");
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
        BluetoothDeviceManager.record(log, "warmLamp.setBrightness " + brightness);
    }

    public boolean isOn() {
        return on;
    }

    public int getBrightness() {
        return brightness;
    }
}

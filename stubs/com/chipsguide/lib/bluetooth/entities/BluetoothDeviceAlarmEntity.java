/*
 * Stand-in for the Bluetooth library's alarm entity (see BluetoothDeviceManager).
 */
package com.chipsguide.lib.bluetooth.entities;

import java.util.Arrays;

public class BluetoothDeviceAlarmEntity {
    private int index;
    private int hour;
    private int minute;
    private boolean[] repeat;
    private boolean state;
    private int ringType;
    private int ringId;
    private String title;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean[] getRepeat() {
        return repeat;
    }

    public void setRepeat(boolean[] repeat) {
        this.repeat = repeat;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setRingType(int ringType) {
        this.ringType = ringType;
    }

    public int getRingId() {
        return ringId;
    }

    public void setRingId(int ringId) {
        this.ringId = ringId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BluetoothDeviceAlarmEntity copy() {
        BluetoothDeviceAlarmEntity copy = new BluetoothDeviceAlarmEntity();
        copy.index = index;
        copy.hour = hour;
        copy.minute = minute;
        copy.repeat = repeat == null ? null : repeat.clone();
        copy.state = state;
        copy.ringType = ringType;
        copy.ringId = ringId;
        copy.title = title;
        return copy;
    }

    @Override
    public String toString() {
        return index + " " + String.format("%02d:%02d", hour, minute) + " " + Arrays.toString(repeat)
                + " " + (state ? "on" : "off") + " ring " + ringType + "/" + ringId + " " + title;
    }
}

/*
 * Stand-in for the Bluetooth library's alarm manager (see BluetoothDeviceManager): keeps a copy of
 * each alarm it is sent, one per index.
 */
package com.chipsguide.lib.bluetooth.managers;

import com.chipsguide.lib.bluetooth.entities.BluetoothDeviceAlarmEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one copied alarm per index; set replaces an existing one, remove drops it, reads get a new
 * list.
 */
public class BluetoothDeviceAlarmManager {
    private final List<String> log;
    private final List<BluetoothDeviceAlarmEntity> alarms = new ArrayList<>();

    BluetoothDeviceAlarmManager(List<String> log) {
        this.log = log;
    }

    public void set(BluetoothDeviceAlarmEntity entity) {
        drop(entity.getIndex());
        alarms.add(entity.copy());
        BluetoothDeviceManager.record(log, "alarm.set " + entity);
    }

    public void remove(BluetoothDeviceAlarmEntity entity) {
        drop(entity.getIndex());
        BluetoothDeviceManager.record(log, "alarm.remove " + entity.getIndex());
    }

    public List<BluetoothDeviceAlarmEntity> getCurrentAlarmList() {
        return new ArrayList<>(alarms);
    }

    private void drop(int index) {
        for (int i = alarms.size() - 1; i >= 0; i--) {
            if (alarms.get(i).getIndex() == index) {
                alarms.remove(i);
            }
        }
    }
}

/*
 * Stand-in for the diffuser's Bluetooth library, which can't be had: one simulated device.
 * It keeps what it is told, so a run shows the app's own results, and notes every call in a log
 * that the start command prints. connect() tells each registered connection listener
 * (device, 1) on the main looper.
 */
package com.chipsguide.lib.bluetooth.managers;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chipsguide.lib.bluetooth.extend.devices.BluetoothDeviceColorLampManager;
import com.chipsguide.lib.bluetooth.extend.devices.BluetoothDeviceCommonLampManager;
import com.chipsguide.lib.bluetooth.extend.devices.BluetoothDeviceOBDManager;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceManager {
    /** The simulated device's address. */
    public static final String DEVICE_ADDRESS = "00:11:22:AA:BB:CC";

    public interface OnConnectionStateChangedListener {
        void onConnectionStateChanged(BluetoothDevice device, int state);
    }

    private final Context context;
    private final List<String> log = new ArrayList<>();
    private final List<OnConnectionStateChangedListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothDeviceAlarmManager alarmManager = new BluetoothDeviceAlarmManager(log);
    private final BluetoothDeviceColorLampManager colorLampManager = new BluetoothDeviceColorLampManager(log);
    private final BluetoothDeviceCommonLampManager commonLampManager = new BluetoothDeviceCommonLampManager(log);
    private final BluetoothDeviceOBDManager obdManager = new BluetoothDeviceOBDManager(log, handler);
    private int mode;

    public BluetoothDeviceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void connect() {
        record("connect " + DEVICE_ADDRESS);
        handler.post(new Runnable() {
            @Override
            public void run() {
                BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothDevice device = bluetoothManager.getAdapter().getRemoteDevice(DEVICE_ADDRESS);
                for (OnConnectionStateChangedListener listener : new ArrayList<>(listeners)) {
                    listener.onConnectionStateChanged(device, 1);
                }
            }
        });
    }

    public void addOnConnectionStateChangedListener(OnConnectionStateChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnConnectionStateChangedListener(OnConnectionStateChangedListener listener) {
        listeners.remove(listener);
    }

    public void setMode(int mode) {
        this.mode = mode;
        record("setMode " + mode);
    }

    public void setSystemTime() {
        record("setSystemTime");
    }

    public BluetoothDeviceAlarmManager getBluetoothDeviceAlarmManager() {
        return alarmManager;
    }

    public BluetoothDeviceColorLampManager getBluetoothDeviceColorLampManager() {
        return colorLampManager;
    }

    public BluetoothDeviceCommonLampManager getBluetoothDeviceCommonLampManager() {
        return commonLampManager;
    }

    public BluetoothDeviceOBDManager getBluetoothDeviceOBDManager() {
        return obdManager;
    }

    /** Every call the device was sent, oldest first. */
    public List<String> getLog() {
        return log;
    }

    private void record(String call) {
        record(log, call);
    }

    /** Notes a call the device was sent; every part of the stand-in logs through here. */
    public static void record(List<String> log, String call) {
        log.add(call);
        Log.d("Device", call);
    }
}

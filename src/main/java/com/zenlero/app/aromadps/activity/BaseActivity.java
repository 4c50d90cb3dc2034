/*
 * Shared base for the app's screens. onCreate fills the protected fields from the application and
 * the saved settings, and registers the screen for the device manager's connection-state and
 * custom-command callbacks. It then runs the subclass hooks initBase, initUI and initData in that
 * order, so each hook can already use context, preferenceUtil, mHandler and the managers. Incoming
 * callbacks are forwarded unchanged to deviceConnectionStateChanged and parserCustomCommand, and
 * onDestroy undoes the registrations.
 */
package com.zenlero.app.aromadps.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.chipsguide.lib.bluetooth.extend.devices.BluetoothDeviceOBDManager;
import com.chipsguide.lib.bluetooth.managers.BluetoothDeviceManager;
import com.zenlero.app.aromadps.CustomApplication;
import com.zenlero.app.aromadps.utils.PreferenceUtil;

/**
 * Base of every screen: holds the application, the saved settings and the device managers, and
 * passes the device's connection changes and custom-command frames to the screen.
 */
public abstract class BaseActivity extends Activity implements
        BluetoothDeviceManager.OnConnectionStateChangedListener,
        BluetoothDeviceOBDManager.OnCustomCommandListener {
    protected CustomApplication ca;
    protected Context context;
    protected PreferenceUtil preferenceUtil;
    protected Handler mHandler;
    protected BluetoothDeviceManager mBluetoothDeviceManager;
    protected BluetoothDeviceOBDManager mBluetoothDeviceOBDManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ca = CustomApplication.getInstance();
        context = this;
        preferenceUtil = new PreferenceUtil(this);
        mHandler = new Handler();
        // Null when no screen has stored a manager yet; mBluetoothDeviceOBDManager then stays null
        // and no device callbacks reach this screen.
        mBluetoothDeviceManager = ca.getManager();
        if (mBluetoothDeviceManager != null) {
            mBluetoothDeviceOBDManager = mBluetoothDeviceManager.getBluetoothDeviceOBDManager();
            mBluetoothDeviceManager.addOnConnectionStateChangedListener(this);
            mBluetoothDeviceOBDManager.addOnCustomCommandListener(this);
        }
        // Done before the hooks run, and paired with removeActivity in onDestroy.
        ca.addActivity(this);
        initBase();
        initUI();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ca.removeActivity(this);
        // Uses the same null check as onCreate, so a screen created without a manager removes
        // nothing.
        if (mBluetoothDeviceManager != null) {
            mBluetoothDeviceManager.removeOnConnectionStateChangedListener(this);
            mBluetoothDeviceOBDManager.removeOnCustomCommandListener(this);
        }
    }

    @Override
    public void onConnectionStateChanged(BluetoothDevice device, int state) {
        deviceConnectionStateChanged(device, state);
    }

    @Override
    public void onCustomCommand(byte[] command) {
        parserCustomCommand(command);
    }

    protected abstract void initBase();

    protected abstract void initUI();

    protected abstract void initData();

    protected abstract void deviceConnectionStateChanged(BluetoothDevice device, int state);

    protected abstract void parserCustomCommand(byte[] customCommand);
}

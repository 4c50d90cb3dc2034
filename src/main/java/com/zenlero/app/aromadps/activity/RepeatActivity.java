package com.zenlero.app.aromadps.activity;

import android.bluetooth.BluetoothDevice;

// SKELETON (issue E fills it)
public class RepeatActivity extends BaseActivity {
    @Override
    protected void initBase() {
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void deviceConnectionStateChanged(BluetoothDevice device, int state) {
    }

    @Override
    protected void parserCustomCommand(byte[] customCommand) {
    }
}

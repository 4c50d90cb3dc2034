/*
 * Home screen that owns the device connection. On first creation it builds the device manager and
 * its lamp and alarm helpers for the application, BaseActivity registers it for device callbacks,
 * and initData starts connecting. Once the device reports connected, four mist queries go out.
 * Each reply frame lands in parserCustomCommand, which keeps the value in a field, saves it to
 * preferences and posts it on EventBus. The button handlers read those fields and the lamp
 * managers to hand a snapshot to the light or mist screen.
 */
package com.zenlero.app.aromadps.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.chipsguide.lib.bluetooth.extend.devices.BluetoothDeviceColorLampManager;
import com.chipsguide.lib.bluetooth.extend.devices.BluetoothDeviceCommonLampManager;
import com.chipsguide.lib.bluetooth.managers.BluetoothDeviceManager;
import com.zenlero.app.aromadps.CustomApplication;
import com.zenlero.app.aromadps.R;
import com.zenlero.app.aromadps.bean.ColorLight;
import com.zenlero.app.aromadps.bean.MistMode;
import com.zenlero.app.aromadps.bean.MistOnOff;
import com.zenlero.app.aromadps.bean.MistStrength;
import com.zenlero.app.aromadps.bean.MistTimer;
import com.zenlero.app.aromadps.bean.WarmLight;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页：连接设备，进入灯光和雾化页面
 */
public class MainActivity extends BaseActivity {
    private Button lightBtn, mistBtn;
    // The mist state from the device's last frames 50, 51, 55 and 60.
    private int mistOn, mistStrength, mistTimer, mistMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The device manager is handed to the application before BaseActivity takes it, so this
        // screen gets the connection and custom-command callbacks too.
        CustomApplication app = CustomApplication.getInstance();
        // Only the first creation builds managers; a recreated screen reuses the ones the
        // application already holds.
        if (app.getManager() == null) {
            BluetoothDeviceManager manager = new BluetoothDeviceManager(getApplicationContext());
            app.setManager(manager);
            app.setAlarmManager(manager.getBluetoothDeviceAlarmManager());
            app.setmColorLampManager(manager.getBluetoothDeviceColorLampManager());
            app.setCommonLampManager(manager.getBluetoothDeviceCommonLampManager());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBase() {

    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_main);
        lightBtn = findViewById(R.id.lightBtn);
        mistBtn = findViewById(R.id.mistBtn);
    }

    @Override
    protected void initData() {
        lightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothDeviceColorLampManager color = ca.getmColorLampManager();
                BluetoothDeviceCommonLampManager warm = ca.getCommonLampManager();
                // Saves true only when both lamps are off; for example, colour on and warm off
                // saves false.
                preferenceUtil.saveAllClose(!color.isOn() && !warm.isOn());
                Intent i = new Intent(MainActivity.this, LightActivity.class);
                // The lamp state is copied into Serializable snapshots because Intent extras carry
                // values, not the managers.
                i.putExtra("color", new ColorLight(color.isOn(), color.getBrightness(), color.getRed(), color.getGreen(), color.getBlue()));
                i.putExtra("warm", new WarmLight(warm.isOn()));
                startActivity(i);
            }
        });
        mistBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, MistActivity.class);
                i.putExtra("mistOn", mistOn);
                // MistActivity takes the strength as the bar position: level x 25, 255 for 10.
                i.putExtra("mistStrength", mistStrength == 10 ? 255 : mistStrength * 25);
                i.putExtra("mistTimer", mistTimer);
                i.putExtra("mistMode", mistMode);
                startActivity(i);
            }
        });
        // Needs the manager set up in onCreate; the connection result arrives later through
        // deviceConnectionStateChanged.
        mBluetoothDeviceManager.connect();
    }

    @Override
    protected void deviceConnectionStateChanged(BluetoothDevice device, int state) {
        // State 0 clears and state 1 sets the application's connected flag; any other state is
        // ignored.
        switch (state) {
            case 0:
                ca.setConnected(false);
                break;
            case 1:
                ca.setConnected(true);
                // 查询雾化机开关、强度、时长和模式
                mBluetoothDeviceOBDManager.setCustomCommand(50, 2);
                mBluetoothDeviceOBDManager.setCustomCommand(51, 2);
                mBluetoothDeviceOBDManager.setCustomCommand(55, 2);
                mBluetoothDeviceOBDManager.setCustomCommand(60, 2);
                break;
        }
    }

    // Keeps the mist state for the extras and saves it to preferences as the mist screen does.
    @Override
    protected void parserCustomCommand(byte[] bytes) {
        // Widens each byte without its sign so values above 127 survive: a byte 0xFF becomes 255,
        // not -1, which lets timer code 255 match below. Each frame must hold at least five bytes:
        // the third names the command and the fifth holds its value.
        int[] result = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i] & 0xFF;
        }
        if (result[2] == 50) {
            mistOn = result[4];
            // Any non-zero value counts as on.
            preferenceUtil.saveMistSwitch(mistOn != 0);
            EventBus.getDefault().post(new MistOnOff(mistOn));
        } else if (result[2] == 51) {
            mistStrength = result[4];
            preferenceUtil.saveMistStrength(mistStrength);
            // Lets the mist screen move its bar to the strength the device reports.
            ca.setMistStrength(true);
            EventBus.getDefault().post(new MistStrength(mistStrength));
        } else if (result[2] == 55) {
            mistTimer = result[4];
            // Saved as the mist screen's label for the code; other codes leave the saved label.
            int label = mistTimer == 1 ? R.string.defaults : mistTimer == 2 ? R.string.two_hour
                    : mistTimer == 3 ? R.string.wed_hour : mistTimer == 255 ? R.string.fri_hour : 0;
            if (label != 0) {
                preferenceUtil.setMistTime(getString(label));
            }
            // Posted for every code, including codes that get no label.
            EventBus.getDefault().post(new MistTimer(mistTimer));
        } else if (result[2] == 60) {
            mistMode = result[4];
            // Mode 0 saves "0"; any other mode, for example 1 or 2, saves "1".
            preferenceUtil.setTimeMode(mistMode == 0 ? "0" : "1");
            EventBus.getDefault().post(new MistMode(mistMode));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not just finish this screen; the application's exit
        // handles it instead.
        ca.exit();
    }
}

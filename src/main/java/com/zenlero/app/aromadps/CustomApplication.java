/*
 * Holds the process-wide application object and the state that screens share through it. onCreate
 * stores the instance in a static field for getInstance() and sets up Umeng analytics. The object
 * keeps Bluetooth manager references that callers set, a group of boolean flags for connection,
 * lamp and mist state, and the list of open activities that exit() finishes before ending the
 * process. The getters return whatever the last setter stored, or the field defaults below.
 */
package com.zenlero.app.aromadps;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;

import com.chipsguide.lib.bluetooth.extend.devices.BluetoothDeviceColorLampManager;
import com.chipsguide.lib.bluetooth.extend.devices.BluetoothDeviceCommonLampManager;
import com.chipsguide.lib.bluetooth.managers.BluetoothDeviceAlarmManager;
import com.chipsguide.lib.bluetooth.managers.BluetoothDeviceManager;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

public class CustomApplication extends MultiDexApplication {
    /**
     * Public and also reachable through getManager() and setManager(); it stays null until a
     * caller sets it.
     */
    public BluetoothDeviceManager mBluetoothDeviceManager;
    /**
     * Defaults: not connected, first color and first warm true, color/warm closed, mist on,
     * strength and manual off. Each flag is read and written only through its own getter and
     * setter below.
     */
    private boolean isConnected = false;
    private boolean isFirstColor = true;
    private boolean isFirstWarm = true;
    private boolean isColorWarmClose = true;
    private boolean isMist = true;
    private boolean isMistStrength = false;
    private boolean isMistManual = false;
    private BluetoothDeviceColorLampManager mColorLampManager;
    /**
     * Null until onCreate has run, so getInstance() returns null before that.
     */
    private static CustomApplication instance;
    private BluetoothDeviceAlarmManager alarmManager;
    private BluetoothDeviceCommonLampManager commonLampManager;
    /**
     * Holds the activities registered through addActivity(), in the order they were added.
     */
    private List<Activity> activityList = new LinkedList<>();
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initUmeng();
    }

    public static CustomApplication getInstance() {
        return instance;
    }

    private void initUmeng() {
        // Turns off Umeng's automatic activity page tracking; screens report onResume and onPause
        // to MobclickAgent themselves, as AddTimeActivity does.
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * 将Activity对象加入列表，以便退出时统一关闭
     */
    public void addActivity(Activity activity)
    {
        // Entries stay in the list until the activity is destroyed or exit() runs. An activity
        // added twice is finished twice there.
        activityList.add(activity);
    }

    public void removeActivity(Activity activity)
    {
        // List.remove(Object) drops only the first matching entry and does nothing if the activity
        // is absent.
        activityList.remove(activity);
    }

    public void exit()
    {
        // finish() only asks each activity to close. System.exit(0) then ends the process at once,
        // so their later lifecycle callbacks may not run.
        for (Activity activity : activityList)
        {
            activity.finish();
        }
        System.exit(0);
    }

    public boolean isMistManual() {
        return isMistManual;
    }

    public void setMistManual(boolean mistManual) {
        isMistManual = mistManual;
    }

    public boolean isMistStrength() {
        return isMistStrength;
    }

    public void setMistStrength(boolean mistStrength) {
        isMistStrength = mistStrength;
    }

    public boolean isMist() {
        return isMist;
    }

    public void setMist(boolean mist) {
        isMist = mist;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public boolean isFirstColor() {
        return isFirstColor;
    }

    public void setFirstColor(boolean firstColor) {
        isFirstColor = firstColor;
    }

    public boolean isFirstWarm() {
        return isFirstWarm;
    }

    public void setFirstWarm(boolean firstWarm) {
        isFirstWarm = firstWarm;
    }

    public boolean isColorWarmClose() {
        return isColorWarmClose;
    }

    public void setColorWarmClose(boolean colorWarmClose) {
        isColorWarmClose = colorWarmClose;
    }

    /**
     * Returns null until setmColorLampManager() has been called; the same holds for the alarm,
     * common lamp and device managers below.
     */
    public BluetoothDeviceColorLampManager getmColorLampManager() {
        return mColorLampManager;
    }

    public void setmColorLampManager(BluetoothDeviceColorLampManager mColorLampManager) {
        this.mColorLampManager = mColorLampManager;
    }

    public BluetoothDeviceAlarmManager getAlarmManager() {
        return alarmManager;
    }

    public void setAlarmManager(BluetoothDeviceAlarmManager alarmManager) {
        this.alarmManager = alarmManager;
    }

    public BluetoothDeviceCommonLampManager getCommonLampManager() {
        return commonLampManager;
    }

    public void setCommonLampManager(BluetoothDeviceCommonLampManager commonLampManager) {
        this.commonLampManager = commonLampManager;
    }

    public BluetoothDeviceManager getManager() {
        return mBluetoothDeviceManager;
    }

    public void setManager(BluetoothDeviceManager manager) {
        this.mBluetoothDeviceManager = manager;
    }
}

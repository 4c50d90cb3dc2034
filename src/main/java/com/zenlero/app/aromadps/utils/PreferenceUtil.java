/*
 * Typed getters and setters over one private SharedPreferences file. Each setter writes its key
 * with its own apply, and each getter supplies a default for a key never saved. MainActivity saves
 * the mist keys from device replies, and RepeatActivity clears the repeat flag.
 */
package com.zenlero.app.aromadps.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlero.app.aromadps.R;

/**
 * The app's saved settings: the lamps' and the mist's last state and the alarm editor's flags.
 */
public class PreferenceUtil {
    private static final String NAME = "aroma";
    private final Context context;
    private final SharedPreferences preferences;

    public PreferenceUtil(Context context) {
        // The application context is kept for getMistTime's default string, so holding a
        // PreferenceUtil does not hold the screen that made it.
        this.context = context.getApplicationContext();
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private void put(String key, boolean value) {
        // apply updates the in-memory values at once, so an immediate read sees the new value, and
        // writes to disk in the background.
        preferences.edit().putBoolean(key, value).apply();
    }

    private void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    // 雾化机开关
    public boolean isMistSwitch() {
        return preferences.getBoolean("mistSwitch", false);
    }

    public void saveMistSwitch(boolean on) {
        put("mistSwitch", on);
    }

    // 雾化强度 1..10
    public int getMistStrength() {
        // Returns 0 before any save, which lies outside the levels 1 to 10.
        return preferences.getInt("mistStrength", 0);
    }

    public void saveMistStrength(int strength) {
        put("mistStrength", strength);
    }

    // 自动关机时长，保存显示的文字
    public String getMistTime() {
        // Until a label is saved, the default is the string MainActivity saves for timer code 1.
        return preferences.getString("mistTime", context.getString(R.string.defaults));
    }

    public void setMistTime(String time) {
        put("mistTime", time);
    }

    // 工作模式 "0" 持续, "1" 间隔
    public String getTimeMode() {
        // Kept as text, not int; returns "0" until set.
        return preferences.getString("timeMode", "0");
    }

    public void setTimeMode(String mode) {
        put("timeMode", mode);
    }

    // true 修改闹钟, false 添加闹钟
    public boolean isUpdateMistAlarm() {
        return preferences.getBoolean("updateMistAlarm", false);
    }

    public void saveUpdateMistAlarm(boolean update) {
        put("updateMistAlarm", update);
    }

    // true: the repeat screen starts from the saved days; false: from the last selection
    public boolean isRepeat() {
        // Defaults to true, so until the flag is first cleared the saved days are the starting
        // point.
        return preferences.getBoolean("repeat", true);
    }

    public void setRepeat(boolean repeat) {
        put("repeat", repeat);
    }

    public int getBrightness() {
        // The colour values default to 0 until saved.
        return preferences.getInt("brightness", 0);
    }

    public void saveBrightness(int brightness) {
        put("brightness", brightness);
    }

    public int getRed() {
        return preferences.getInt("red", 0);
    }

    public void saveRed(int red) {
        put("red", red);
    }

    public int getGreen() {
        return preferences.getInt("green", 0);
    }

    public void saveGreen(int green) {
        put("green", green);
    }

    public int getBlue() {
        return preferences.getInt("blue", 0);
    }

    public void saveBlue(int blue) {
        put("blue", blue);
    }

    // 彩灯开关，true 表示关
    public boolean isColorOn() {
        return preferences.getBoolean("colorOn", false);
    }

    public void saveColorOn(boolean checked) {
        put("colorOn", checked);
    }

    // 暖灯开关，true 表示关
    public boolean isColdWarm() {
        return preferences.getBoolean("coldWarm", false);
    }

    public void saveColdWarm(boolean checked) {
        put("coldWarm", checked);
    }

    // true 暖光, false 彩光
    public boolean isColorWarm() {
        return preferences.getBoolean("colorWarm", false);
    }

    public void saveColorWarm(boolean warm) {
        put("colorWarm", warm);
    }

    // 两个灯都关闭
    public boolean isAllClose() {
        // MainActivity saves true here only when both lamps are off.
        return preferences.getBoolean("allClose", false);
    }

    public void saveAllClose(boolean allClose) {
        put("allClose", allClose);
    }
}

package com.zenlero.app.aromadps.db;

import android.content.Context;

import com.zenlero.app.aromadps.bean.AlarmBean;

import java.util.List;

// SKELETON (issue D fills it)
public class AlarmDBManager {
    public AlarmDBManager(Context context) {
    }

    public long createAlarm(AlarmBean bean) {
        return 0;
    }

    public List<AlarmBean> getAlarms() {
        return null;
    }

    public AlarmBean getAlarmClock(int index) {
        return null;
    }

    public void updateAlarm(AlarmBean bean) {
    }

    public void deleteAlarm(int index) {
    }
}

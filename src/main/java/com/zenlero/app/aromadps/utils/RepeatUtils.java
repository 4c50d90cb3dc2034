package com.zenlero.app.aromadps.utils;

import android.content.Context;

import java.util.HashMap;

// SKELETON (issue E fills it)
public class RepeatUtils {
    public static String getRepeatShow(Context context, boolean[] repeat) {
        return "";
    }

    public static String getAlarmShow(Context context, boolean[] repeat) {
        return "";
    }

    public static String getRepeatDays(Context context, HashMap<Integer, Boolean> isSelected) {
        return "";
    }

    public static boolean[] getAlarmRepeatDays(boolean[] repeat) {
        return repeat;
    }

    public static boolean[] getMistAlarmRepeatDays(HashMap<Integer, Boolean> isSelected) {
        return new boolean[7];
    }
}

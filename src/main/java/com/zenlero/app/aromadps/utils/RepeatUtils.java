package com.zenlero.app.aromadps.utils;

import android.content.Context;

import com.zenlero.app.aromadps.R;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Repeat days, Monday first (index 0) as in R.array.week_days, for the app and the device alike.
 * A null array or map counts as no day.
 */
public class RepeatUtils {
    public static String getRepeatShow(Context context, boolean[] repeat) {
        return label(context, getAlarmRepeatDays(repeat));
    }

    public static String getAlarmShow(Context context, boolean[] repeat) {
        return getRepeatShow(context, repeat);
    }

    public static String getRepeatDays(Context context, HashMap<Integer, Boolean> isSelected) {
        return label(context, getMistAlarmRepeatDays(isSelected));
    }

    public static boolean[] getAlarmRepeatDays(boolean[] repeat) {
        return repeat == null ? new boolean[7] : Arrays.copyOf(repeat, 7);
    }

    public static boolean[] getMistAlarmRepeatDays(HashMap<Integer, Boolean> isSelected) {
        boolean[] days = new boolean[7];
        for (int i = 0; i < 7; i++) {
            days[i] = isSelected != null && Boolean.TRUE.equals(isSelected.get(i));
        }
        return days;
    }

    // The checked days' short names joined with a space, or "never" when none is checked
    private static String label(Context context, boolean[] days) {
        String[] names = context.getResources().getStringArray(R.array.week_days);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if (days[i]) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(names[i]);
            }
        }
        return sb.length() == 0 ? context.getString(R.string.never) : sb.toString();
    }
}

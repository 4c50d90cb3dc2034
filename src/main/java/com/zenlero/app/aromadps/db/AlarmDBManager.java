/*
 * SQLite store for AlarmBean. values turns a bean into a row and query turns rows back into beans.
 * Every lookup, update and delete selects by alarm_index, which the schema does not make unique,
 * while the autoincrement id only fixes the order of results.
 */
package com.zenlero.app.aromadps.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenlero.app.aromadps.bean.AlarmBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored alarms: one table, one row per alarm, found by its device slot (alarm_index).
 * The repeat days are kept as text, one "1" or "0" a day in AlarmBean's order.
 */
public class AlarmDBManager extends SQLiteOpenHelper {
    private static final String TABLE = "alarm";

    public AlarmDBManager(Context context) {
        // Version 1 of alarm.db; onCreate builds the table the first time the database is opened.
        super(context, "alarm.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE alarm (id INTEGER PRIMARY KEY AUTOINCREMENT, alarm_index INTEGER,"
                + " hour INTEGER, minute INTEGER, repeat TEXT, state INTEGER, ring_id INTEGER,"
                + " mode INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns the new row's id. */
    public long createAlarm(AlarmBean bean) {
        // SQLiteDatabase.insert returns -1 when the row cannot be written.
        return getWritableDatabase().insert(TABLE, null, values(bean));
    }

    public List<AlarmBean> getAlarms() {
        return query(null, null);
    }

    /** The row with this index, or null. */
    public AlarmBean getAlarmClock(int index) {
        List<AlarmBean> alarms = query("alarm_index = ?", args(index));
        // If several rows share the index, the one with the lowest id is returned.
        return alarms.isEmpty() ? null : alarms.get(0);
    }

    /** Writes the bean's fields to the row with its index. */
    public void updateAlarm(AlarmBean bean) {
        // Only rewrites existing rows: with no row for that index, nothing is written and no row
        // is added. Every row with the index gets the same values.
        getWritableDatabase().update(TABLE, values(bean), "alarm_index = ?", args(bean.getIndex()));
    }

    public void deleteAlarm(int index) {
        // Removes every row with that index.
        getWritableDatabase().delete(TABLE, "alarm_index = ?", args(index));
    }

    private static String[] args(int index) {
        return new String[]{String.valueOf(index)};
    }

    private static ContentValues values(AlarmBean bean) {
        ContentValues values = new ContentValues();
        values.put("alarm_index", bean.getIndex());
        values.put("hour", bean.getHour());
        values.put("minute", bean.getMinute());
        // For example, {true, false, true, false, false, false, false} is stored as "1010000", and
        // a null array is stored as NULL.
        String repeat = null;
        if (bean.getRepeat() != null) {
            StringBuilder days = new StringBuilder();
            for (boolean day : bean.getRepeat()) {
                days.append(day ? '1' : '0');
            }
            repeat = days.toString();
        }
        values.put("repeat", repeat);
        values.put("state", bean.isState() ? 1 : 0);
        values.put("ring_id", bean.getRingId());
        values.put("mode", bean.getMode());
        values.put("time", bean.getTime());
        return values;
    }

    private List<AlarmBean> query(String selection, String[] selectionArgs) {
        List<AlarmBean> alarms = new ArrayList<>();
        // Ordered by id, so the list follows insertion order.
        Cursor c = getReadableDatabase().query(TABLE, null, selection, selectionArgs, null, null, "id");
        while (c.moveToNext()) {
            AlarmBean bean = new AlarmBean();
            bean.setId(c.getLong(c.getColumnIndexOrThrow("id")));
            bean.setIndex(c.getInt(c.getColumnIndexOrThrow("alarm_index")));
            bean.setHour(c.getInt(c.getColumnIndexOrThrow("hour")));
            bean.setMinute(c.getInt(c.getColumnIndexOrThrow("minute")));
            String repeat = c.getString(c.getColumnIndexOrThrow("repeat"));
            if (repeat != null) {
                // The array takes the text's length, not a fixed seven, and any character other
                // than '1' reads as false; for example, "1010000" gives Monday and Wednesday.
                boolean[] days = new boolean[repeat.length()];
                for (int i = 0; i < days.length; i++) {
                    days[i] = repeat.charAt(i) == '1';
                }
                bean.setRepeat(days);
            }
            // Only 1 reads as true.
            bean.setState(c.getInt(c.getColumnIndexOrThrow("state")) == 1);
            bean.setRingId(c.getInt(c.getColumnIndexOrThrow("ring_id")));
            bean.setMode(c.getInt(c.getColumnIndexOrThrow("mode")));
            bean.setTime(c.getInt(c.getColumnIndexOrThrow("time")));
            alarms.add(bean);
        }
        // Closed once all rows are copied, since the beans no longer need the cursor.
        c.close();
        return alarms;
    }
}

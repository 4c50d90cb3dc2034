/*
 * Robolectric tests of the mist alarm list and its editor, reached through the launcher, the mist
 * screen and its timer row. open seeds the Bluetooth alarm manager and feeds the matching device
 * frames. The tests then act on the list by taps, swipes and row switches, or move into the editor
 * and its day list. They check three records: the manager's alarm list, the alarm database and the
 * command log. Each screen handoff is done by hand from the started intent, pausing and resuming
 * controllers as the platform would, and the looper clock is advanced by fixed amounts so the
 * screens' delayed work has run before asserting.
 */
package com.zenlero.app.aromadps.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chipsguide.lib.bluetooth.entities.BluetoothDeviceAlarmEntity;
import com.chipsguide.lib.bluetooth.extend.devices.BluetoothDeviceOBDManager;
import com.zenlero.app.aromadps.CustomApplication;
import com.zenlero.app.aromadps.R;
import com.zenlero.app.aromadps.bean.AlarmBean;
import com.zenlero.app.aromadps.db.AlarmDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MistTimeActivityTest {
    /**
     * Application instance taken from the launcher's setup. Every alarm and log lookup goes
     * through its manager, so open sets it before any other helper runs.
     */
    private CustomApplication ca;
    /**
     * List screen controller: editor() pauses it and save() resumes it, after which the list
     * reloads.
     */
    private ActivityController<MistTimeActivity> list;
    /**
     * Editor controller, set by editor(); repeat() pauses and resumes it around the day list.
     */
    private ActivityController<AddTimeActivity> edit;
    private AlarmDBManager dbManager;

    /**
     * Advances the paused main looper's clock by ms and runs what falls due. 0 runs only work that
     * is already due, while larger values cover the screens' delayed steps.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private BluetoothDeviceOBDManager obd() {
        return ca.getManager().getBluetoothDeviceOBDManager();
    }

    private List<String> log() {
        return ca.getManager().getLog();
    }

    /**
     * Looks only at entries appended after index n, the log size taken just before an action, so
     * an older send with the same text cannot satisfy it.
     */
    private boolean sentSince(int n, String line) {
        return log().subList(n, log().size()).contains(line);
    }

    /** Launcher, Mist, its timer row, then the alarm list; the device holds (index, hour, minute)... at 3 hours, on/off, on Mondays. */
    private MistTimeActivity open(int... alarms) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        ca = CustomApplication.getInstance();
        dbManager = new AlarmDBManager(ca);
        main.findViewById(R.id.mistBtn).performClick();
        MistActivity mist = Robolectric.buildActivity(MistActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        mist.findViewById(R.id.mist_time).performClick();
        // Each alarm is three ints, so (4, 7, 0, 5, 8, 0) means slot 4 at 7:00 and slot 5 at 8:00.
        // A length that is not a multiple of three throws on the missing values.
        for (int i = 0; i < alarms.length; i += 3) {
            BluetoothDeviceAlarmEntity e = new BluetoothDeviceAlarmEntity();
            e.setIndex(alarms[i]);
            e.setHour(alarms[i + 1]);
            e.setMinute(alarms[i + 2]);
            // Monday only, because index 0 is Monday, as the editor's "Mon" label for these alarms
            // shows.
            e.setRepeat(new boolean[]{true, false, false, false, false, false, false});
            e.setState(true);
            // The alarm goes into the manager's list first. Then come the device's two frames for
            // that slot: 57 carries duration code 3, a 0 and the slot, and 58 carries mode 1 and
            // the slot. deviceFramesStoreDurationAndModeOnThatRow shows these fill that slot's
            // database row.
            ca.getAlarmManager().set(e);
            obd().setCustomCommand(57, 1, 3, 0, alarms[i]);
            obd().setCustomCommand(58, 1, 1, alarms[i]);
        }
        // The mist screen started this intent when its timer row was clicked above. Building the
        // list only now means it starts with the seeded alarms already present.
        list = Robolectric.buildActivity(MistTimeActivity.class, shadowOf(mist).getNextStartedActivity()).setup();
        idle(0);
        return list.get();
    }

    private ListView listView() {
        return list.get().findViewById(R.id.listView);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Indexes the laid-out child views, so p is a visible row; these tests list at most three
     * alarms.
     */
    private String row(int p) {
        View v = listView().getChildAt(p);
        return text(v, R.id.alarmTv) + " " + text(v, R.id.amOrPmTv);
    }

    /**
     * Formats the time without padding, so 7:00 reads "7:0 on". Null means the manager holds no
     * alarm in that slot, as after a delete.
     */
    private String device(int index) {
        for (BluetoothDeviceAlarmEntity e : ca.getAlarmManager().getCurrentAlarmList()) {
            if (e.getIndex() == index) {
                return e.getHour() + ":" + e.getMinute() + (e.isState() ? " on" : " off");
            }
        }
        return null;
    }

    /**
     * Database row for the slot; null once the alarm is deleted.
     */
    private AlarmBean db(int index) {
        return dbManager.getAlarmClock(index);
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now. The event goes straight to the list, so its own
        // swipe and click handling sees the gesture.
        listView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // The 500 ms advance runs whatever the tap posted within that time before the caller
        // checks.
        idle(500);
    }

    private float rowY(int p) {
        View v = listView().getChildAt(p);
        // Vertical centre of row p in list coordinates, used as the y of taps and swipes.
        return v.getTop() + v.getHeight() / 2f;
    }

    /** The screen the list started, built from its intent; the list is paused meanwhile. */
    private AddTimeActivity editor() {
        Intent i = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(AddTimeActivity.class.getName(), i.getComponent().getClassName());
        // Pausing here lets save() resume the list, and that resume is what brings the edited
        // alarm onto it.
        list.pause();
        edit = Robolectric.buildActivity(AddTimeActivity.class, i).setup();
        return edit.get();
    }

    /** Opens the start time dialog, sets hour, minute, AM/PM if given, and presses Done. */
    private static void pick(AddTimeActivity ed, int... hmd) {
        ed.findViewById(R.id.startTimeRl).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Values apply in this order, so a single value sets only the hour. The third picker is AM
        // (0) or PM (1): (3, 30, 1) becomes 03 : 30 PM stored as 15:30, and (0, 0, 0) becomes 12 :
        // 00 AM stored as hour 0.
        int[] ids = {R.id.hourPicker, R.id.minPicker, R.id.dayPicker};
        for (int i = 0; i < hmd.length; i++) {
            ((NumberPicker) d.findViewById(ids[i])).setValue(hmd[i]);
        }
        d.findViewById(R.id.completeTv).performClick();
    }

    private static String start(AddTimeActivity ed) {
        View v = ed.getWindow().getDecorView();
        // Joins start time, AM/PM and duration, for example "07 : 00 AM 1 hour".
        return text(v, R.id.startTimeTv) + " " + text(v, R.id.amOrPmTv) + " " + text(v, R.id.timeTv);
    }

    /** Save, the wait, then back on the list until it reloads. */
    private void save(AddTimeActivity ed) {
        ed.findViewById(R.id.saveTv).performClick();
        // Idles one second before the finishing check and two more after the list resumes, before
        // rows and records are read.
        idle(1000);
        assertTrue(ed.isFinishing());
        list.resume();
        idle(2000);
    }

    @Test
    public void listShowsMistSlotsIn12HourForm() {
        // Slot 2 at 8:00 is left out, leaving three rows for slots 4 to 6. 0:05 reads 12 : 05 AM,
        // 12:00 reads 12 : 00 PM and 13:15 reads 01 : 15 PM.
        open(2, 8, 0, 4, 0, 5, 5, 12, 0, 6, 13, 15);
        assertEquals(3, listView().getCount());
        assertEquals("12 : 05 AM", row(0));
        assertEquals("12 : 00 PM", row(1));
        assertEquals("01 : 15 PM", row(2));
    }

    @Test
    public void plusWithSlots4To6TakenShowsReminder() {
        MistTimeActivity a = open(4, 7, 0, 5, 7, 0, 6, 7, 0);
        // With slots 4, 5 and 6 all in use, the plus button starts no editor and shows a dialog
        // titled Reminder instead.
        a.findViewById(R.id.addIv).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Reminder", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void addSavesFirstFreeSlotAndListShowsIt() {
        // Slot 4 is taken, so the new alarm goes to slot 5, the lowest free one.
        open(4, 8, 0).findViewById(R.id.addIv).performClick();
        AddTimeActivity ed = editor();
        assertEquals("07 : 00 AM 1 hour", start(ed));
        assertEquals("Never", text(ed.getWindow().getDecorView(), R.id.repeatTv));
        // 3:30 PM, then duration picker value 1 and mode onOffRb. The frames sent carry duration
        // code 2 with slot 5 and mode 1 with slot 5.
        pick(ed, 3, 30, 1);
        ed.findViewById(R.id.mistTimeRl).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.numberNp)).setValue(1);
        d.findViewById(R.id.completeTv).performClick();
        ed.findViewById(R.id.onOffRb).performClick();
        int n = log().size();
        save(ed);
        assertTrue(sentSince(n, "command 57 1 [2, 0, 5]"));
        assertTrue(sentSince(n, "command 58 1 [1, 5]"));
        assertEquals("15:30 on", device(5));
        // The new alarm appears as the second row, after slot 4's 8:00 AM.
        assertEquals("03 : 30 PM", row(1));
        assertEquals(2, db(5).getTime());
        assertEquals(1, db(5).getMode());
        // the older alarm keeps its own duration and mode, and opens with them
        assertEquals(3, db(4).getTime());
        assertEquals(1, db(4).getMode());
        // Reopening slot 4 shows its own seeded 3 hours, not the 1 hour just given to slot 5.
        tap(20, rowY(0));
        assertEquals("08 : 00 AM 3 hours", start(editor()));
    }

    @Test
    public void tapOnRowEditsThatAlarm() {
        // Slot 5 at 15:30 is seeded with mode 1, so onOffRb opens checked.
        open(5, 15, 30);
        tap(20, rowY(0));
        AddTimeActivity ed = editor();
        assertEquals("03 : 30 PM 3 hours", start(ed));
        assertTrue(((RadioButton) ed.findViewById(R.id.onOffRb)).isChecked());
        // Changing to 4:45 AM and onRb sends code 3, kept from the seed, and mode 0, both for slot
        // 5.
        pick(ed, 4, 45, 0);
        ed.findViewById(R.id.onRb).performClick();
        int n = log().size();
        save(ed);
        assertTrue(sentSince(n, "command 57 1 [3, 0, 5]"));
        assertTrue(sentSince(n, "command 58 1 [0, 5]"));
        assertEquals("4:45 on", device(5));
        assertEquals("04 : 45 AM", row(0));
        assertEquals(0, db(5).getMode());
    }

    @Test
    public void rowSwitchTurnsAlarmOffAndOn() {
        open(4, 7, 0);
        View sw = listView().getChildAt(0).findViewById(R.id.switch_button);
        // The first click turns slot 4 off after 200 ms of idling and the second turns it back on
        // after 400 ms, checked in both the manager's list and the database.
        sw.performClick();
        idle(200);
        assertEquals("7:0 off", device(4));
        assertFalse(db(4).isState());
        sw.performClick();
        idle(400);
        assertEquals("7:0 on", device(4));
        assertTrue(db(4).isState());
    }

    @Test
    public void swipeLeftAndDeleteRemovesAlarm() {
        MistTimeActivity a = open(4, 7, 0, 5, 8, 0);
        float w = listView().getWidth(), y = rowY(1);
        // Swipes row 1 left from 10 px inside the right edge to 150 px inside it in two moves,
        // then taps 30 px from the edge. No editor starts, so that tap counts as the delete: 1200
        // ms later slot 5 is gone from the manager and the database, while slot 4 stays.
        touch(MotionEvent.ACTION_DOWN, w - 10, y);
        touch(MotionEvent.ACTION_MOVE, w - 40, y);
        touch(MotionEvent.ACTION_MOVE, w - 150, y);
        touch(MotionEvent.ACTION_UP, w - 150, y);
        tap(w - 30, y);
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(1200);
        assertNull(device(5));
        assertNull(db(5));
        assertEquals("7:0 on", device(4));
        assertEquals(1, listView().getCount());
    }

    @Test
    public void deviceFramesStoreDurationAndModeOnThatRow() {
        open(4, 7, 0, 5, 8, 0);
        // Frames for slot 4 only. Duration code 2 and mode 0 go to its row, while slot 5 keeps the
        // 3 and 1 that open seeded.
        obd().setCustomCommand(57, 1, 2, 0, 4);
        obd().setCustomCommand(58, 1, 0, 4);
        idle(0);
        assertEquals(2, db(4).getTime());
        assertEquals(0, db(4).getMode());
        assertEquals(3, db(5).getTime());
        assertEquals(1, db(5).getMode());
    }

    @Test
    public void backAsksMistStateOnlyWhenMistIsOn() {
        MistTimeActivity a = open();
        // No alarms, so the empty-state text shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.noSettingTv).getVisibility());
        int n = log().size();
        // Mist is off here, so back sends nothing. Once the device reports the switch on, back
        // queries 50, 51, 55 and 60, in that order, with middle number 2 and no values.
        a.findViewById(R.id.backIv).performClick();
        assertEquals(n, log().size());
        obd().setCustomCommand(50, 1, 1);
        idle(0);
        n = log().size();
        a.findViewById(R.id.backIv).performClick();
        assertEquals(Arrays.asList("command 50 2 []", "command 51 2 []", "command 55 2 []", "command 60 2 []"),
                log().subList(n, log().size()));
        // Finishing is checked only after 100 ms of idling.
        idle(100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void editKeepsSlotAndTimeRoundTripsAt0_12_13() {
        // Slots 4, 5 and 6 at 0:05, 12:00 and 13:15, the hours where the 12-hour form turns over.
        // Editing each without changing the time must store the same hour and minute back.
        open(4, 0, 5, 5, 12, 0, 6, 13, 15);
        String[] shown = {"12 : 05 AM", "12 : 00 PM", "01 : 15 PM"};
        String[] stored = {"0:5 on", "12:0 on", "13:15 on"};
        for (int p = 0; p < 3; p++) {
            tap(20, rowY(p));
            AddTimeActivity ed = editor();
            assertEquals(shown[p] + " 3 hours", start(ed));
            // Done twice on the picker as it opens; the middle one is saved without it
            for (int k = p == 1 ? 2 : 0; k < 2; k++) {
                pick(ed);
            }
            save(ed);
            // Row p is slot 4 + p, since slots and times rise together here.
            assertEquals(stored[p], device(4 + p));
        }
    }

    @Test
    public void addFillsFirstFreeSlotWith12AmAsHour0() {
        // Slots 5 and 6 are taken, so the new alarm takes slot 4: a lower free slot wins even when
        // higher ones are in use.
        open(5, 7, 0, 6, 7, 0).findViewById(R.id.addIv).performClick();
        AddTimeActivity ed = editor();
        pick(ed, 0, 0, 0);
        assertEquals("12 : 00 AM 1 hour", start(ed));
        int n = log().size();
        save(ed);
        // Duration code 1 is the editor's default "1 hour", sent with a 0 and slot 4. The list
        // grows to three rows.
        assertTrue(sentSince(n, "command 57 1 [1, 0, 4]"));
        assertEquals("0:0 on", device(4));
        assertEquals(3, listView().getCount());
    }

    /**
     * The seven Monday-first days of the manager's alarm in that slot, or null when the slot is
     * empty.
     */
    private boolean[] deviceDays(int index) {
        for (BluetoothDeviceAlarmEntity e : ca.getAlarmManager().getCurrentAlarmList()) {
            if (e.getIndex() == index) {
                return e.getRepeat();
            }
        }
        return null;
    }

    /** Repeat in the editor: the day list, the given rows tapped, back; returns the editor's label. */
    private String repeat(AddTimeActivity ed, List<Boolean> preloaded, int... taps) {
        // The day list is built from the intent the editor started, and the editor is paused as
        // when another screen covers it.
        ed.findViewById(R.id.repeatRl).performClick();
        ActivityController<RepeatActivity> days = Robolectric.buildActivity(RepeatActivity.class,
                shadowOf(ed).getNextStartedActivity()).setup();
        edit.pause();
        ListView lv = days.get().findViewById(R.id.listView);
        for (int p = 0; p < 7; p++) {
            // Every checkbox is compared with preloaded before any tap, so the list must open with
            // the alarm's current days.
            assertEquals(preloaded.get(p), ((CheckBox) lv.getChildAt(p).findViewById(R.id.dayCb)).isChecked());
        }
        // Each tap toggles that day: position 2 is Wednesday, and tapping 3 twice leaves Thursday
        // as it was.
        for (int p : taps) {
            lv.performItemClick(lv.getChildAt(p), p, p);
        }
        days.get().findViewById(R.id.backIv).performClick();
        // The day list is paused before the editor resumes, the order used when a screen returns.
        // The label is read after the editor has resumed.
        days.pause();
        edit.resume();
        days.stop().destroy();
        return text(ed.getWindow().getDecorView(), R.id.repeatTv);
    }

    @Test
    public void repeatOpensWithTheAlarmsDaysAndSavesTheNewChoice() {
        open(4, 7, 0);
        tap(20, rowY(0));
        AddTimeActivity ed = editor();
        assertEquals("Mon", text(ed.getWindow().getDecorView(), R.id.repeatTv));
        // Starting from Monday, tapping position 2 adds Wednesday. The save then writes Mon and
        // Wed to the manager, the database and the list row.
        assertEquals("Mon Wed", repeat(ed, Arrays.asList(true, false, false, false, false, false, false), 2));
        save(ed);
        boolean[] monWed = {true, false, true, false, false, false, false};
        assertArrayEquals(monWed, deviceDays(4));
        assertArrayEquals(monWed, db(4).getRepeat());
        assertEquals("Mon Wed", text(listView().getChildAt(0), R.id.repeatTv));
    }

    @Test
    public void noDayShowsNeverAndSavesSevenFalseDays() {
        open(4, 7, 0).findViewById(R.id.addIv).performClick();
        AddTimeActivity ed = editor();
        List<Boolean> none = Arrays.asList(false, false, false, false, false, false, false);
        // A new alarm opens with no day set. Tapping Thursday on and off again gives Never, and
        // saving stores seven false days.
        assertEquals("Never", repeat(ed, none, 3, 3));
        save(ed);
        assertArrayEquals(new boolean[7], deviceDays(5));
        assertEquals("Never", text(listView().getChildAt(1), R.id.repeatTv));
    }
}

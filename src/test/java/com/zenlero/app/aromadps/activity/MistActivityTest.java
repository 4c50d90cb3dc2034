/*
 * Robolectric tests of the mist screen that drive it the way a user arrives: the launcher is set
 * up, a simulated device reports values through the application's manager, and the screen is
 * started from the intent the launcher's Mist button produced. After opening, each test clears the
 * manager's command log, then checks the lines logged by clicks, drags and dialogs alongside the
 * widgets and the saved preferences. The main looper is idled after every action so posted UI work
 * has run before an assertion. open destroys the previous mist screen before building the next,
 * and tearDown destroys the last one.
 */
package com.zenlero.app.aromadps.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlero.app.aromadps.CustomApplication;
import com.zenlero.app.aromadps.R;
import com.zenlero.app.aromadps.utils.PreferenceUtil;
import com.zenlero.app.aromadps.widget.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MistActivityTest {
    /**
     * Launcher controller, kept so that later opens can click its Mist button again and read the
     * intent it started.
     */
    private ActivityController<MainActivity> main;
    /**
     * Current mist screen's controller: null until the first open, replaced on each open and
     * destroyed in tearDown.
     */
    private ActivityController<MistActivity> mist;
    private MistActivity a;
    private PreferenceUtil prefs;
    /**
     * The manager's command log, used as the list itself: tests clear it and then compare, in
     * order, what was appended afterwards. Entries read like "command 50 1 [0]": the code, a
     * middle number (1 on settings, 2 on the screens' queries), then the values.
     */
    private List<String> log;

    /**
     * Robolectric holds posted main-thread work until the looper is idled, so every helper that
     * triggers UI changes calls this before returning.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Must run first in each test, because open, report, prefs and log all rely on the launcher
     * set up here.
     */
    private void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        prefs = new PreferenceUtil(main.get());
        log = CustomApplication.getInstance().getManager().getLog();
    }

    // The simulated device holds a value and reports it to every open screen.
    private void report(int command, int... value) {
        // Going through the manager covers both orders: values reported before open appear once
        // the screen starts, and values reported after open reach the screen while it is showing.
        CustomApplication.getInstance().getManager().getBluetoothDeviceOBDManager().setCustomCommand(command, 1, value);
        idle();
    }

    // The launcher's Mist button, then the screen it asked for.
    private void open() {
        // Destroying the previous screen first leaves one mist screen alive, so the second entry
        // in the first test starts fresh.
        if (mist != null) mist.destroy();
        click(main.get().findViewById(R.id.mistBtn));
        // The launcher builds this intent, so the screen starts with whatever extras the launcher
        // put in it; the test never builds them itself.
        Intent i = shadowOf(main.get()).getNextStartedActivity();
        mist = Robolectric.buildActivity(MistActivity.class, i).setup();
        a = mist.get();
        idle();
        // Clearing after the idle drops whatever the screen sent while starting, so assertions see
        // only what the test's own actions cause.
        log.clear();
    }

    private void click(android.view.View v) {
        v.performClick();
        idle();
    }

    // A finger put down on the bar's thumb, moved to the given position and lifted.
    private void drag(int position) {
        SeekBar bar = bar();
        // The press starts on the thumb's current position and the release lands on the target.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x(bar.getProgress()), 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x(position), 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x(position), 5, 0));
        // A mis-aimed drag fails here instead of passing on to the command checks as a wrong
        // level.
        assertEquals(position, bar.getProgress());
        idle();
    }

    private float x(int position) {
        SeekBar bar = bar();
        // Centre of the target step on the padded track, taking 255 as the range: left padding +
        // track width × (position + 0.5) / 255. With a 510-pixel track and no padding, position
        // 130 gives x = 261.
        return bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (position + 0.5f) / 255;
    }

    private SwitchButton sw() {
        return a.findViewById(R.id.switch_button);
    }

    private SeekBar bar() {
        return a.findViewById(R.id.mistSb);
    }

    private String time() {
        return ((TextView) a.findViewById(R.id.timeTv)).getText().toString();
    }

    private int mode() {
        return ((RadioGroup) a.findViewById(R.id.workModeRg)).getCheckedRadioButtonId();
    }

    @After
    public void tearDown() {
        if (mist != null) mist.destroy();
    }

    @Test
    public void openShowsLauncherExtrasThenSavedPreferences() {
        launch();
        // Switch on, level 7, duration code 3 with a trailing 0, and work mode 1. Level 7 shows as
        // progress 175 because each level spans 25 on the bar.
        report(50, 1);
        report(51, 7);
        report(55, 3, 0);
        report(60, 1);
        for (int entry = 0; entry < 2; entry++) { // the first entry, then back and Mist again
            open();
            assertEquals(1, sw().getCurrentStatus());
            assertEquals(175, bar().getProgress());
            assertEquals("3 hours", time());
            assertEquals(R.id.onOffRb, mode());
        }

        // Preferences written after the reports decide the next open: strength 10 sits at the
        // bar's end, 255 rather than 250, and time mode "0" checks onRb.
        prefs.saveMistSwitch(false);
        prefs.saveMistStrength(10);
        prefs.setMistTime("2 hours");
        prefs.setTimeMode("0");
        open();
        assertEquals(0, sw().getCurrentStatus());
        assertEquals(255, bar().getProgress());
        assertEquals("2 hours", time());
        assertEquals(R.id.onRb, mode());
    }

    @Test
    public void switchOnSendsSavedSettingsAndOffSendsOnlySwitch() {
        launch();
        report(50, 1);
        report(51, 6);
        report(55, 255, 0);
        report(60, 1);
        open();
        click(sw());
        assertEquals(List.of("command 50 1 [0]"), log);
        assertFalse(prefs.isMistSwitch());
        log.clear();
        click(sw()); // on again with what the device reported and the screen shows
        // The order is checked exactly: switch, level 6, duration code 255 with its 0, then mode
        // 1. The same code is shown as "5 hours".
        assertEquals(List.of("command 50 1 [1]", "command 51 1 [6]", "command 55 1 [255, 0]", "command 60 1 [1]"), log);
        assertTrue(prefs.isMistSwitch());
        assertEquals("5 hours", time());
        assertEquals(R.id.onOffRb, mode());
    }

    @Test
    public void barReleaseSavesLevelAndSendsItWhenOn() {
        launch();
        report(50, 1);
        open();
        drag(130);
        // 130 falls in level 6 because the level rises by one every 25 steps, so 126 to 150 is
        // level 6 (see barBandEdges).
        assertEquals(List.of("command 51 1 [6]"), log);
        assertEquals(6, prefs.getMistStrength());
        // Switches off. The next drag still saves level 3, since 60 lies in 51 to 75, but sends
        // nothing.
        click(sw());
        log.clear();
        drag(60);
        assertEquals(3, prefs.getMistStrength());
        assertTrue(log.isEmpty());
    }

    @Test
    public void shutOffDialogDoneSavesShowsAndSendsCode() {
        launch();
        report(50, 1);
        open();
        click(a.findViewById(R.id.shutOffRl));
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.numberNp)).setValue(1);
        // Picker value 1 ends up as "2 hours" on screen and in preferences, and as duration code 2
        // in the command. Done also dismisses the dialog.
        click(d.findViewById(R.id.completeTv));
        assertFalse(d.isShowing());
        assertEquals("2 hours", time());
        assertEquals("2 hours", prefs.getMistTime());
        assertEquals(List.of("command 55 1 [2, 0]"), log);
    }

    @Test
    public void workModeIsSavedAndSentOnlyWhileOn() {
        launch();
        report(50, 1);
        open();
        // onOffRb saves "1" and sends mode 1. After switching off, onRb still saves "0" but sends
        // nothing.
        click(a.findViewById(R.id.onOffRb));
        assertEquals("1", prefs.getTimeMode());
        assertEquals(List.of("command 60 1 [1]"), log);
        click(sw());
        log.clear();
        click(a.findViewById(R.id.onRb));
        assertEquals("0", prefs.getTimeMode());
        assertTrue(log.isEmpty());
    }

    @Test
    public void deviceReportsAreSavedAndShown() {
        launch();
        open();
        // These reports arrive with the screen already open, so they check the live update path
        // and that each value is also written to preferences. Level 4 shows as 100.
        report(50, 1);
        report(51, 4);
        report(55, 1, 0);
        report(60, 1);
        assertEquals(1, sw().getCurrentStatus());
        assertEquals(100, bar().getProgress());
        assertEquals("1 hour", time());
        assertEquals(R.id.onOffRb, mode());
        assertTrue(prefs.isMistSwitch());
        assertEquals(4, prefs.getMistStrength());
        assertEquals("1 hour", prefs.getMistTime());
        assertEquals("1", prefs.getTimeMode());
    }

    @Test
    public void timerRowAsksForAlarmsAndOpensList_backCloses() {
        launch();
        open();
        // Opening the timer list first queries 57 and then 58, each with a 0, and then starts the
        // list screen.
        click(a.findViewById(R.id.mist_time));
        assertEquals(List.of("command 57 2 [0]", "command 58 2 [0]"), log);
        assertEquals(MistTimeActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.backIv));
        assertTrue(a.isFinishing());
    }

    @Test
    public void barBandEdges() {
        launch();
        report(50, 1);
        open();
        // Pairs of bar position and expected level at both ends of each band. The level is the
        // position divided by 25 rounded up, at least 1 and at most 10: 0 gives 1, 26 gives 2, 101
        // gives 5, and 255 would give 11 but is held at 10.
        int[][] edges = {{0, 1}, {25, 1}, {26, 2}, {100, 4}, {101, 5}, {225, 9}, {226, 10}, {255, 10}};
        for (int[] e : edges) {
            log.clear();
            drag(e[0]);
            assertEquals("command 51 1 [" + e[1] + "]", log.get(0));
        }
    }

    @Test
    public void unknownDurationCodeKeepsSavedLabel() {
        launch();
        prefs.setMistTime("3 hours");
        open(); // the device never reported 55: the launcher gives code 0
        assertEquals("3 hours", time());
        // Code 9 has no label, so the saved "3 hours" stays both on screen and in preferences.
        report(55, 9, 0);
        assertEquals("3 hours", time());
        assertEquals("3 hours", prefs.getMistTime());
        // With "90 min" saved, switching on sends no duration command at all.
        prefs.setMistTime("90 min");
        log.clear();
        click(sw());
        assertFalse(log.toString().contains("command 55"));
    }

    @Test
    public void manualChangeKeepsBarUntilNextDeviceReport() {
        launch();
        report(50, 1);
        open();
        drag(130); // echo of 51 [6] must not snap the bar to 150
        assertEquals(130, bar().getProgress());
        assertEquals(6, prefs.getMistStrength());
        // A real device report still moves the bar: level 3 shows as 75 and is saved.
        report(51, 3);
        assertEquals(75, bar().getProgress());
        assertEquals(3, prefs.getMistStrength());
    }
}

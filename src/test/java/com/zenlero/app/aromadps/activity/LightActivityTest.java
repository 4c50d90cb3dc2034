/*
 * Robolectric tests of the light screen as reached from the launcher: each test sets the lamps
 * through the application's managers, presses Light, builds LightActivity from the intent that
 * press started, and then drives its views. Results are read back from the views, from the stored
 * preferences and from the manager's log of calls sent to the device, whose last entry most
 * assertions check. Touches on the two rings are built from an angle, so a test can aim at a hue
 * or a warm step directly.
 */
package com.zenlero.app.aromadps.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlero.app.aromadps.CustomApplication;
import com.zenlero.app.aromadps.R;
import com.zenlero.app.aromadps.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LightActivityTest {
    MainActivity main;
    CustomApplication ca;
    PreferenceUtil pref;
    LightActivity a;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ca = CustomApplication.getInstance();
        pref = new PreferenceUtil(ca);
    }

    // presses Light on the launcher and opens the screen it asks for
    LightActivity open() {
        main.findViewById(R.id.lightBtn).performClick();
        // getNextStartedActivity hands over and removes the intent, so each open builds the screen
        // asked for by the latest press, with its extras.
        a = Robolectric.buildActivity(LightActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    // the colour lamp on, green at brightness 10
    LightActivity openGreen() {
        ca.getmColorLampManager().turnOn();
        // Arguments run brightness, red, green, blue, as the log line colorLamp.setColor 10 0 255
        // 0 in later assertions shows.
        ca.getmColorLampManager().setColor(10, 0, 255, 0);
        return open();
    }

    void openWarm() {
        openGreen();
        v(R.id.color_warm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    View v(int id) {
        return a.findViewById(id);
    }

    boolean checked(int id) {
        return ((CheckBox) v(id)).isChecked();
    }

    int bg() {
        // colorBg's background must be a ColorDrawable, otherwise this cast throws.
        return ((ColorDrawable) v(R.id.colorBg).getBackground()).getColor();
    }

    List<String> log() {
        return ca.getManager().getLog();
    }

    String last() {
        return log().get(log().size() - 1);
    }

    // a touch on the picker's ring at this angle (degrees clockwise from 3 o'clock)
    void touch(int id, int action, double deg) {
        View p = v(id);
        // The radius is 40% of the smaller side and y grows downwards, so 90 degrees is straight
        // below the centre: a 500 by 400 view gives r 160 and a touch at (250, 360). The assertion
        // stops a view that was never laid out from sending every touch to its corner.
        double r = Math.min(p.getWidth(), p.getHeight()) * 0.4, t = Math.toRadians(deg);
        assertTrue(r > 0);
        p.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) (p.getWidth() / 2.0 + r * Math.cos(t)),
                (float) (p.getHeight() / 2.0 + r * Math.sin(t)), 0));
    }

    @Test
    public void firstEntryTakesTheLampLaterEntryThePreferences() {
        openGreen();
        assertFalse(checked(R.id.colorCb));
        assertEquals(10, ((SeekBar) v(R.id.colorSb)).getProgress());
        assertEquals(Color.GREEN, bg());
        assertEquals("0 255 0 10", pref.getRed() + " " + pref.getGreen() + " " + pref.getBlue() + " " + pref.getBrightness());
        a.finish();
        ca.getmColorLampManager().setColor(3, 255, 0, 0);
        // The second entry ignores the lamp, now red at 3, and restores the green at 10 saved by
        // the first.
        open();
        assertFalse(checked(R.id.colorCb));
        assertEquals(10, ((SeekBar) v(R.id.colorSb)).getProgress());
        assertEquals(Color.GREEN, bg());
    }

    @Test
    public void lampOffEntries() {
        // colour lamp off, warm lamp on: switch checked; then both off: the all-close view
        ca.getCommonLampManager().turnOn();
        open();
        assertTrue(checked(R.id.colorCb));
        assertTrue(pref.isColorOn());
        ca.getCommonLampManager().turnOff();
        open();
        assertTrue(checked(R.id.colorCb));
        assertEquals(Color.rgb(140, 0, 255), bg());
        // first warm entry, warm lamp off: switch checked and the lamp left off
        ca.getmColorLampManager().turnOn();
        pref.saveColorWarm(true);
        // Only log entries after this point are searched, so an earlier turnOn does not count.
        int n = log().size();
        open();
        assertTrue(checked(R.id.coldWarmCb));
        assertTrue(pref.isColdWarm());
        assertFalse(log().subList(n, log().size()).contains("warmLamp.turnOn"));
    }

    @Test
    public void modeSwitch() {
        openGreen();
        v(R.id.color_warm).performClick();
        assertEquals(View.VISIBLE, v(R.id.coldWarmLl).getVisibility());
        assertEquals(View.GONE, v(R.id.colorLl).getVisibility());
        assertEquals("Warm light Colour", ((TextView) v(R.id.titleTv)).getText() + " " + ((TextView) v(R.id.color_warm)).getText());
        assertTrue(pref.isColorWarm());
        assertEquals("[warmLamp.turnOn, warmLamp.setBrightness 12]", log().subList(log().size() - 2, log().size()).toString());
        a.finish();
        // This entry comes up in warm mode from the saved choice, and switching back resends the
        // saved green at 10.
        open();
        assertEquals(View.VISIBLE, v(R.id.coldWarmLl).getVisibility());
        v(R.id.color_warm).performClick();
        assertEquals(View.VISIBLE, v(R.id.colorLl).getVisibility());
        assertEquals("Colour light Warm", ((TextView) v(R.id.titleTv)).getText() + " " + ((TextView) v(R.id.color_warm)).getText());
        assertFalse(pref.isColorWarm());
        assertEquals("[colorLamp.turnOn, colorLamp.setColor 10 0 255 0]", log().subList(log().size() - 2, log().size()).toString());
    }

    @Test
    public void colourRingDrag() {
        openGreen();
        // Both results fit ColorPicker's hue of angle minus start angle: the two points lie 180
        // degrees apart and give cyan (hue 180) and red (hue 0).
        touch(R.id.colorPicker, MotionEvent.ACTION_DOWN, 90);
        assertEquals("colorLamp.setColor 10 0 255 255", last());
        touch(R.id.colorPicker, MotionEvent.ACTION_MOVE, 270);
        assertEquals("colorLamp.setColor 10 255 0 0", last());
        assertEquals(Color.RED, bg());
        assertEquals("255 0 0", pref.getRed() + " " + pref.getGreen() + " " + pref.getBlue());
    }

    @Test
    public void brightnessBar() {
        openGreen();
        // One key step on the bar raises brightness from 10 to 11, which is stored and sent with
        // the unchanged green.
        v(R.id.colorSb).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(11, pref.getBrightness());
        assertEquals("colorLamp.setColor 11 0 255 0", last());
    }

    @Test
    public void lampSwitches() {
        openGreen();
        // Each click flips the check box and sends the matching lamp call, and the preference flag
        // follows the check box rather than the lamp.
        v(R.id.colorCb).performClick();
        assertEquals("colorLamp.turnOff", last());
        assertTrue(pref.isColorOn());
        v(R.id.colorCb).performClick();
        assertEquals("colorLamp.turnOn", last());
        assertFalse(pref.isColorOn());
        v(R.id.coldWarmCb).performClick();
        assertEquals("warmLamp.turnOff", last());
        assertTrue(pref.isColdWarm());
        v(R.id.coldWarmCb).performClick();
        assertEquals("warmLamp.turnOn", last());
        assertFalse(pref.isColdWarm());
    }

    @Test
    public void warmRingDragStepEdges() {
        // blue 0..255 from the ring's angle gives the step 0..16
        openWarm();
        // 359.9 degrees rounds to blue 255 in ColdWarmPicker, the top step 16; each pair below is
        // turned back into an angle, b * 360 / 255, that rounds to the same blue.
        touch(R.id.coldWarmPicker, MotionEvent.ACTION_DOWN, 359.9);
        assertEquals("warmLamp.setBrightness 16", last());
        // The pairs sit at band edges and each fits (blue + 1) / 16 in integer division: 239 gives
        // 15, 238 gives 14, 15 gives 1 and 14 gives 0.
        int[][] blueStep = {{254, 15}, {239, 15}, {238, 14}, {15, 1}, {14, 0}, {0, 0}};
        for (int[] b : blueStep) {
            touch(R.id.coldWarmPicker, MotionEvent.ACTION_MOVE, b[0] * 360.0 / 255);
            assertEquals("warmLamp.setBrightness " + b[1], last());
        }
    }

    @Test
    public void presets() {
        openGreen();
        String[] n = {"red", "orange", "yellow", "green", "cyan", "blue", "purple", "fuchsia", "gray"};
        // then orange, gray and orange again: each chosen after one in the other row
        for (String p : (String.join(" ", n) + " orange gray orange").split(" ")) {
            // Ids and colours are looked up from the preset name, so each preset needs an id of
            // the name plus Rb for its button, plus Iv and _circle for its marks, and a colour
            // resource of the bare name.
            v(id(p + "Rb")).performClick();
            for (String q : n) {
                int vis = p.equals(q) ? View.VISIBLE : View.GONE;
                assertEquals(p + q, vis, v(id(q + "Iv")).getVisibility());
                assertEquals(p + q, vis, v(id(q + "_circle")).getVisibility());
            }
            int c = a.getColor(a.getResources().getIdentifier(p, "color", a.getPackageName()));
            String rgb = Color.red(c) + " " + Color.green(c) + " " + Color.blue(c);
            assertEquals("colorLamp.setColor 10 " + rgb, last());
            assertEquals(rgb, pref.getRed() + " " + pref.getGreen() + " " + pref.getBlue());
            assertEquals(c, bg());
        }
    }

    int id(String name) {
        // getIdentifier gives 0 for an unknown name, which matches no view.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    @Test
    public void back() {
        openGreen();
        v(R.id.backIv).performClick();
        assertTrue(a.isFinishing());
    }
}

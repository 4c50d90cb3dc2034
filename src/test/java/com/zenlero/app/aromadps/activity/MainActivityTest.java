/*
 * Robolectric tests of the launcher screen against the simulated device held by the application's
 * connection manager. deviceHoldsMist makes that device answer with four custom commands; the
 * tests then check what reaches the Light and Mist screens as intent extras and what the app posts
 * on the default EventBus, which the Events subscriber records in arrival order.
 */
package com.zenlero.app.aromadps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.chipsguide.lib.bluetooth.extend.devices.BluetoothDeviceOBDManager;
import com.chipsguide.lib.bluetooth.managers.BluetoothDeviceManager;
import com.zenlero.app.aromadps.CustomApplication;
import com.zenlero.app.aromadps.R;
import com.zenlero.app.aromadps.bean.ColorLight;
import com.zenlero.app.aromadps.bean.MistMode;
import com.zenlero.app.aromadps.bean.MistOnOff;
import com.zenlero.app.aromadps.bean.MistStrength;
import com.zenlero.app.aromadps.bean.MistTimer;
import com.zenlero.app.aromadps.bean.WarmLight;
import com.zenlero.app.aromadps.utils.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** What the simulated device reports when it is asked for the mist state. */
    private void deviceHoldsMist(int on, int strength, int timer, int mode) {
        // Each command id carries one mist value, in the order of the parameters, and the timer
        // command takes a second argument of 0; idling the main looper lets the replies be handled
        // before the method returns.
        BluetoothDeviceOBDManager device = CustomApplication.getInstance().getManager().getBluetoothDeviceOBDManager();
        device.setCustomCommand(50, 1, on);
        device.setCustomCommand(51, 1, strength);
        device.setCustomCommand(55, 1, timer, 0);
        device.setCustomCommand(60, 1, mode);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startConnectsHandsOutTheManagersAndAsksForTheMistState() {
        start();
        CustomApplication ca = CustomApplication.getInstance();
        BluetoothDeviceManager manager = ca.getManager();
        assertTrue(ca.isConnected());
        assertSame(manager.getBluetoothDeviceAlarmManager(), ca.getAlarmManager());
        assertSame(manager.getBluetoothDeviceColorLampManager(), ca.getmColorLampManager());
        assertSame(manager.getBluetoothDeviceCommonLampManager(), ca.getCommonLampManager());
        // Startup asks for each of the four mist values, each logged as a command with 2 and an
        // empty payload.
        assertTrue(manager.getLog().containsAll(Arrays.asList(
                "command 50 2 []", "command 51 2 []", "command 55 2 []", "command 60 2 []")));
    }

    @Test
    public void lightOpensWithTheLampsState() {
        MainActivity activity = start();
        activity.findViewById(R.id.lightBtn).performClick();
        // With no lamp on, the colour extra reports off and the all-close preference is set;
        // reading the started intent also removes it, so the later press is checked on its own
        // intent.
        assertFalse(((ColorLight) shadowOf(activity).getNextStartedActivity().getSerializableExtra("color")).isOn());
        assertTrue(new PreferenceUtil(activity).isAllClose());

        CustomApplication ca = CustomApplication.getInstance();
        ca.getmColorLampManager().turnOn();
        ca.getmColorLampManager().setColor(80, 255, 0, 0);
        activity.findViewById(R.id.lightBtn).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LightActivity.class.getName(), intent.getComponent().getClassName());
        ColorLight color = (ColorLight) intent.getSerializableExtra("color");
        assertTrue(color.isOn());
        assertEquals(80, color.getBrightness());
        assertEquals(255, color.getRed());
        assertFalse(((WarmLight) intent.getSerializableExtra("warm")).isOn());
        // Once the colour lamp is on, the all-close preference is cleared again.
        assertFalse(new PreferenceUtil(activity).isAllClose());
    }

    @Test
    public void mistOpensWithTheDeviceState() {
        MainActivity activity = start();
        deviceHoldsMist(1, 4, 255, 1);
        activity.findViewById(R.id.mistBtn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MistActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("mistOn", -1));
        // The device's strength 4 arrives as 100 and, below, 10 as 255; the timer 255 and the on
        // and mode values pass unchanged.
        assertEquals(100, intent.getIntExtra("mistStrength", -1));
        assertEquals(255, intent.getIntExtra("mistTimer", -1));
        assertEquals(1, intent.getIntExtra("mistMode", -1));

        deviceHoldsMist(1, 10, 1, 0);
        activity.findViewById(R.id.mistBtn).performClick();
        assertEquals(255, shadowOf(activity).getNextStartedActivity().getIntExtra("mistStrength", -1));
    }

    @Test
    public void deviceFramesArePostedAsMistEvents() {
        start();
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Unregistering in finally keeps this subscriber off the shared default bus even if a step
        // throws.
        try {
            deviceHoldsMist(1, 7, 3, 1);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // One event per value, in the order the device sent them.
        assertEquals(Arrays.asList("on 1", "strength 7", "timer 3", "mode 1"), events.seen);
        assertTrue(CustomApplication.getInstance().isMistStrength());
    }

    public static class Events {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(MistOnOff e) {
            seen.add("on " + e.getOn());
        }

        @Subscribe
        public void on(MistStrength e) {
            seen.add("strength " + e.getStrength());
        }

        @Subscribe
        public void on(MistTimer e) {
            seen.add("timer " + e.getTimer());
        }

        @Subscribe
        public void on(MistMode e) {
            seen.add("mode " + e.getMode());
        }
    }
}

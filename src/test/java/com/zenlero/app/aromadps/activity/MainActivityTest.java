package com.zenlero.app.aromadps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.zenlero.app.aromadps.CustomApplication;
import com.zenlero.app.aromadps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startConnectsAndHandsOutTheDeviceManagers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomApplication ca = CustomApplication.getInstance();
        assertTrue(ca.isConnected());
        assertNotNull(ca.getManager());
        assertSame(ca.getManager().getBluetoothDeviceAlarmManager(), ca.getAlarmManager());
        assertSame(ca.getManager().getBluetoothDeviceColorLampManager(), ca.getmColorLampManager());
        assertSame(ca.getManager().getBluetoothDeviceCommonLampManager(), ca.getCommonLampManager());
        assertEquals("Light", ((Button) activity.findViewById(R.id.lightBtn)).getText().toString());
    }
}

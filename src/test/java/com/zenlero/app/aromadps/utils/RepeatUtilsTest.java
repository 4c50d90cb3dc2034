/*
 * Checks RepeatUtils' day labels and day arrays for no days, some days and all days, with index 0
 * as Monday. Null input and all-false input give "Never", and a map keyed 0 to 6 gives the same
 * label and array as the matching boolean array.
 */
package com.zenlero.app.aromadps.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RepeatUtilsTest {

    @Test
    public void labelShowsCheckedDaysMondayFirstOrNever() {
        Context c = RuntimeEnvironment.getApplication();
        // none
        assertEquals("Never", RepeatUtils.getRepeatShow(c, null));
        assertEquals("Never", RepeatUtils.getAlarmShow(c, new boolean[7]));
        assertEquals("Never", RepeatUtils.getRepeatDays(c, null));
        assertArrayEquals(new boolean[7], RepeatUtils.getMistAlarmRepeatDays(null));
        // some
        boolean[] monWedFri = {true, false, true, false, true, false, false};
        assertEquals("Mon Wed Fri", RepeatUtils.getAlarmShow(c, monWedFri));
        // Keys 0 to 6 stand for Monday to Sunday, the same order as the array positions.
        HashMap<Integer, Boolean> selected = new HashMap<>();
        for (int i = 0; i < 7; i++) {
            selected.put(i, monWedFri[i]);
        }
        assertEquals("Mon Wed Fri", RepeatUtils.getRepeatDays(c, selected));
        assertArrayEquals(monWedFri, RepeatUtils.getMistAlarmRepeatDays(selected));
        // all
        boolean[] all = {true, true, true, true, true, true, true};
        assertEquals("Mon Tue Wed Thu Fri Sat Sun", RepeatUtils.getRepeatShow(c, all));
    }
}

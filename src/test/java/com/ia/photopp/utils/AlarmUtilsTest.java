/*
 * Checks AlarmUtils on two Alarm objects, one given three days out of order and one given none.
 */
package com.ia.photopp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ia.photopp.model.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The text a reminder row shows for its days, and whether it is active.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmUtilsTest {

    @Test
    public void activeDaysListsChosenDaysMondayFirst() {
        // Days are passed Sunday first, yet the text lists Monday first and Sunday last, so the
        // order comes from AlarmUtils, not from the arguments.
        Alarm alarm = new Alarm(1, 0, "daily", Alarm.SUN, Alarm.MON, Alarm.WED);
        assertEquals("Active Days: Monday, Wednesday, Sunday.", AlarmUtils.getActiveDaysAsString(alarm));
        assertTrue(AlarmUtils.isAlarmActive(alarm));
    }

    @Test
    public void noDayChosenIsInactive() {
        Alarm alarm = new Alarm(2, 0, "none");
        // With no days the text keeps only its prefix and trailing space, with no full stop, and
        // the alarm counts as inactive.
        assertEquals("Active Days: ", AlarmUtils.getActiveDaysAsString(alarm));
        assertFalse(AlarmUtils.isAlarmActive(alarm));
    }
}

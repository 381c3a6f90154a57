package com.xm258.workspace.attendance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xm258.workspace.attendance.enumaration.AttendanceStatusType;
import com.xm258.workspace.attendance.helper.AttendanceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The status bits that the punch screen reads from the server's answer: a late punch (status 2)
 * is offered for an appeal unless its status type has the "place abnormal" bit.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceRulesTest {

    @Test
    public void thePlaceBitIsFoundAmongTheOtherAbnormalBits() {
        int placeAndLate = AttendanceStatusType.OUT_OF_PLACE.flag() | AttendanceStatusType.LATE.flag();
        assertTrue(AttendanceHelper.matchesFlags(placeAndLate, AttendanceStatusType.OUT_OF_PLACE.flag()));
        int lateAndMissing = AttendanceStatusType.LATE.flag() | AttendanceStatusType.MISSING.flag();
        assertFalse(AttendanceHelper.matchesFlags(lateAndMissing, AttendanceStatusType.OUT_OF_PLACE.flag()));
    }
}

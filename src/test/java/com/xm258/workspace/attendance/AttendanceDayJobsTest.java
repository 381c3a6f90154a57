package com.xm258.workspace.attendance;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.workspace.attendance.controller.activity.AttendanceDetailActivity;
import com.xm258.workspace.attendance.controller.activity.AttendancePendingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServers;

/**
 * A day of my attendance (as a row of my attendance opens it) and the lists of records still to
 * appeal (as the to-do list and the workspace's abnormal count open them). The rows of those lists
 * and the pages of a day's punches format their dates with a pattern that the first commit hides
 * (CommonUtils.daysBetween), so the tests open them on days without records.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceDayJobsTest {

    private long me;

    @Before
    public void login() throws Exception {
        JobTestSupport.login();
        me = UserManager.getInstance().getUserId();
        JobTestSupport.syncUsers();
    }

    @After
    public void logout() {
        JobTestSupport.logout();
    }

    @Test
    public void myDayAsksForThatDaysPunchesUnderMyName() {
        long day = 1700000000000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceDetailActivity.class)
                .putExtra("uid", me).putExtra("date", day).putExtra("isSubordinate", false);
        AttendanceDetailActivity detail = JobTestSupport.open(AttendanceDetailActivity.class, intent);
        final AtomicReference<DBUserInfo> mine = new AtomicReference<>();
        UserManager.getInstance().getUserDataManager().getUserInfo(me, mine::set);
        await("my info", () -> mine.get() != null);
        await("my name", () -> shows(detail, mine.get().getUsername()));
        await("the day asked for", () -> !StubServers.http().received("/Attendance/PunchDetail").isEmpty());
        List<JsonObject> asked = StubServers.http().received("/Attendance/PunchDetail");
        JsonObject last = asked.get(asked.size() - 1);
        assertEquals(me, last.get("uid").getAsLong());
        assertEquals(day, last.get("date_time").getAsLong());
        ViewPager pages = (ViewPager) detail.findViewById(R.id.viewpager);
        await("no punch that day", () -> pages.getAdapter() != null);
        assertEquals(0, pages.getAdapter().getCount());
    }

    @Test
    public void myDayWithoutPunchesIsAskedForAgainWhenIComeBackToIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceDetailActivity.class)
                .putExtra("uid", me).putExtra("date", 1700000000000L).putExtra("isSubordinate", false);
        org.robolectric.android.controller.ActivityController<AttendanceDetailActivity> day =
                Robolectric.buildActivity(AttendanceDetailActivity.class, intent).setup();
        ViewPager pages = (ViewPager) day.get().findViewById(R.id.viewpager);
        await("no punch that day", () -> pages.getAdapter() != null);
        int asked = StubServers.http().received("/Attendance/PunchDetail").size();
        // the user leaves the screen and comes back to it: the day is asked for again
        day.pause().resume();
        await("the day asked again", () -> StubServers.http().received("/Attendance/PunchDetail").size() > asked);
        JobTestSupport.settle();
        assertEquals(0, pages.getAdapter().getCount());
    }

    @Test
    public void abnormalCountOpensThisMonthsAbnormalRecords() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendancePendingActivity.class)
                .putExtra("isMonthData", true);
        AttendancePendingActivity pending = JobTestSupport.open(AttendancePendingActivity.class, intent);
        assertTrue(shows(pending, "本月异常考勤"));
        assertEquals(0, ((ListView) pending.findViewById(R.id.lv_attendance_pending)).getAdapter().getCount());
    }

    @Test
    public void todoOpensTheRecordsThatCanStillBeAppealed() {
        AttendancePendingActivity pending = JobTestSupport.open(AttendancePendingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendancePendingActivity.class));
        assertTrue(shows(pending, "可申诉的考勤"));
        assertFalse(shows(pending, "本月异常考勤"));
    }
}

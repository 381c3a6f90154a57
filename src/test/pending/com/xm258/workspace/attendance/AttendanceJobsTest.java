package com.xm258.workspace.attendance;

import static com.xm258.workspace.attendance.AttendanceTestSupport.await;
import static com.xm258.workspace.attendance.AttendanceTestSupport.put;
import static com.xm258.workspace.attendance.AttendanceTestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.customstage.config.CustomStageRoutes;
import com.xm258.user.UserManager;
import com.xm258.workspace.attendance.helper.AttendanceHelper;
import com.xm258.workspace.attendance.controller.activity.AttendanceActivity;
import com.xm258.workspace.attendance.controller.activity.AttendanceMainActivity;
import com.xm258.workspace.attendance.controller.activity.AttendanceSubordinatesActivity;
import com.xm258.workspace.attendance.controller.activity.MyAttendanceActivity;
import com.xm258.workspace.attendance.controller.activity.PunchActivity;
import com.xm258.workspace.track.controller.activity.TrackBehaviorActivity;
import com.xm258.workspace.track.controller.activity.TrackCatalogActivity;
import com.xm258.workspace.track.controller.activity.TrackOutworkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The attendance and track screens as the workspace menu opens them, with a logged-in user, against
 * the stand-in server and the location stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

    @Before
    public void login() {
        AttendanceTestSupport.login();
    }

    @After
    public void forgetLocation() {
        System.clearProperty("baidu.location");
        System.clearProperty("baidu.location.address");
    }

    @Test
    public void theAttendanceMenuOpensPunchMyAndSubordinatesAttendance() {
        assertEquals(AttendanceMainActivity.class, CustomStageRoutes.getRouteActivities().get("attendance"));
        Activity main = Robolectric.buildActivity(AttendanceMainActivity.class).setup().get();
        Class<?>[] expected = {AttendanceActivity.class, MyAttendanceActivity.class, AttendanceSubordinatesActivity.class};
        int[] rows = {R.id.rl_attendance_attendance, R.id.rl_attendance_myattendance, R.id.rl_attendance_other_attendance};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(expected[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void thePunchScreenAsksTheServerForTheUsersRule() {
        Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        await("the rule request", () -> sent("/UserRule"));
    }

    @Test
    public void thePunchScreenShowsWhereTheLocationSettingPutsTheUser() {
        System.setProperty("baidu.location", "31.2304,121.4737");
        System.setProperty("baidu.location.address", "上海市黄浦区人民大道");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchActivity.class)
                .putExtra("date", System.currentTimeMillis()).putExtra("name", "上班")
                .putExtra("latitude", 31.2304).putExtra("longitude", 121.4737).putExtra("distance", 500)
                .putExtra("ssidList", new ArrayList<>());
        Activity punch = Robolectric.buildActivity(PunchActivity.class, intent).setup().get();
        TextView address = (TextView) punch.findViewById(R.id.tv_attendance_dialog_address);
        TextView distance = (TextView) punch.findViewById(R.id.tv_attendance_dialog_distance);
        await("the located address", () -> address.getText().toString().contains("人民大道"));
        assertTrue(distance.getText().toString(), distance.getText().toString().contains("考勤地点正常"));
    }

    @Test
    public void myAttendanceShowsThePunchesThatTheServerHolds() throws Exception {
        long now = System.currentTimeMillis();
        long uid = UserManager.getInstance().getUserId();
        put("/Attendance", "{\"uid\":" + uid + ",\"type\":1,\"status\":1,\"handle_time\":" + now
                + ",\"rule_handle_time\":" + now + ",\"start_handle_time\":" + now
                + ",\"date_time\":" + AttendanceHelper.startOfDay(now) + ",\"level_name\":\"上班\"}");
        Activity my = Robolectric.buildActivity(MyAttendanceActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) my.findViewById(R.id.animatedExpand);
        await("a week of punches", () -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void subordinatesAttendanceShowsTheSummariesThatTheServerHolds() throws Exception {
        put("/PunchOfLeader", "{\"uid\":" + UserManager.getInstance().getUserId() + ",\"normal\":3,\"abnormal\":1,\"outwork\":0}");
        Activity under = Robolectric.buildActivity(AttendanceSubordinatesActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) under.findViewById(R.id.animatedExpand);
        await("the month's summaries", () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // child 0 is the header row, then one row per summary
        assertEquals(2, adapter.getChildrenCount(0));
    }

    @Test
    public void theTrackCatalogOpensTheBehaviourAndOutworkTracks() {
        Activity catalog = Robolectric.buildActivity(TrackCatalogActivity.class).setup().get();
        ListView list = (ListView) catalog.findViewById(R.id.track_catalog_listview);
        await("the catalog request", () -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(TrackBehaviorActivity.class.getName(), shadowOf(catalog).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(TrackOutworkActivity.class.getName(), shadowOf(catalog).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.xm258.workspace.attendance;

import static com.xm258.JobTestSupport.await;
import static com.xm258.workspace.attendance.AttendanceTestSupport.put;
import static com.xm258.workspace.attendance.AttendanceTestSupport.received;
import static com.xm258.workspace.attendance.AttendanceTestSupport.receivedAt;
import static com.xm258.workspace.attendance.AttendanceTestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.customstage.config.CustomStageRoutes;
import com.xm258.user.UserManager;
import com.xm258.workspace.attendance.controller.activity.AttendanceActivity;
import com.xm258.workspace.attendance.controller.activity.AttendanceMainActivity;
import com.xm258.workspace.attendance.controller.activity.AttendanceRepresentationActivity;
import com.xm258.workspace.attendance.controller.activity.AttendanceSubordinatesActivity;
import com.xm258.workspace.attendance.controller.activity.MyAttendanceActivity;
import com.xm258.workspace.attendance.controller.activity.OutsideWorkRelateActivity;
import com.xm258.workspace.attendance.controller.activity.PunchActivity;
import com.xm258.workspace.attendance.controller.activity.SubordinatesAttendanceListActivity;
import com.xm258.workspace.attendance.helper.AttendanceHelper;
import com.xm258.workspace.attendance.model.bean.AddressBean;
import com.xm258.workspace.attendance.model.response.PunchOfLeaderResponseModel;
import com.xm258.workspace.track.controller.activity.TrackBehaviorActivity;
import com.xm258.workspace.track.controller.activity.TrackCatalogActivity;
import com.xm258.workspace.track.controller.activity.TrackOutworkActivity;
import com.xm258.workspace.utils.ApiPrefixProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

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
        JobTestSupport.logout();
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
    public void aPunchIsSentFromWhereTheLocationSettingPutsTheUser() {
        System.setProperty("baidu.location", "31.2304,121.4737");
        System.setProperty("baidu.location.address", "上海市黄浦区人民大道");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchActivity.class)
                .putExtra("date", System.currentTimeMillis()).putExtra("name", "上班").putExtra("type", 1)
                .putExtra("latitude", 31.2304).putExtra("longitude", 121.4737).putExtra("distance", 500)
                .putExtra("ssidList", new ArrayList<>());
        Activity punch = Robolectric.buildActivity(PunchActivity.class, intent).setup().get();
        TextView address = (TextView) punch.findViewById(R.id.tv_attendance_dialog_address);
        TextView distance = (TextView) punch.findViewById(R.id.tv_attendance_dialog_distance);
        await("the located address", () -> address.getText().toString().contains("人民大道"));
        assertTrue(distance.getText().toString(), distance.getText().toString().contains("考勤地点正常"));

        punch.findViewById(R.id.bt_attendance_dialog_commit).performClick();
        await("the punch", () -> sent("/PunchIn"));
        assertTrue(received("/PunchIn").get(0).get("address").getAsString().contains("人民大道"));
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
        await("the catalog entries", () -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(TrackBehaviorActivity.class.getName(), shadowOf(catalog).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(TrackOutworkActivity.class.getName(), shadowOf(catalog).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubordinatesListAsksForThatUsersPunchesInTheSummarysMonth() {
        PunchOfLeaderResponseModel summary = new PunchOfLeaderResponseModel();
        summary.setUid(UserManager.getInstance().getUserId());
        summary.setStartTime(1000L);
        summary.setEndTime(2000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubordinatesAttendanceListActivity.class)
                .putExtra("title", "demo").putExtra("data", summary);
        Robolectric.buildActivity(SubordinatesAttendanceListActivity.class, intent).setup();
        await("the user's punches", () -> sent("/UserAttendanceList"));
        assertEquals(summary.getUid(), received("/UserAttendanceList").get(0).get("uid").getAsLong());
    }

    @Test
    public void anOutWorkPunchIsSentWithItsCommentAndPlace() {
        AddressBean place = new AddressBean();
        place.setCity("上海市");
        Activity relate = Robolectric.buildActivity(OutsideWorkRelateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OutsideWorkRelateActivity.class).putExtra("address", "人民大道200号")
                .putExtra("address_xy", new ArrayList<>(Arrays.asList(121.4737, 31.2304))).putExtra("addressBean", place)).setup().get();
        ((EditText) relate.findViewById(R.id.et_content)).setText("拜访客户");
        ((OutsideWorkRelateActivity) relate).getCustomItemsView().getChildAt(0).performClick();
        await("the out-work punch", () -> sent("/OutWork"));
        JsonObject sentPunch = received("/OutWork").get(0);
        assertEquals("拜访客户", sentPunch.get("comment").getAsString());
        assertEquals("人民大道200号", sentPunch.get("address").getAsString());
    }

    @Test
    public void theAppealsScreenHasMyAndOthersAppeals() {
        Activity appeals = Robolectric.buildActivity(AttendanceRepresentationActivity.class).setup().get();
        ViewPager pager = (ViewPager) appeals.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("我的申诉", pager.getAdapter().getPageTitle(0).toString());
    }

    @Test
    public void theTracksAskTheServerForTheUsersDay() {
        long uid = UserManager.getInstance().getUserId();
        Activity catalog = Robolectric.buildActivity(TrackCatalogActivity.class).setup().get();
        String orbit = ApiPrefixProvider.getApiPrefix() + "/Track/Orbit";
        Robolectric.buildActivity(TrackBehaviorActivity.class, new Intent(catalog, TrackBehaviorActivity.class).putExtra("userId", uid)).setup();
        Robolectric.buildActivity(TrackOutworkActivity.class, new Intent(catalog, TrackOutworkActivity.class).putExtra("USER_ID", uid)).setup();
        await("the behaviour and out-work tracks", () -> receivedAt(orbit).size() >= 3);
        for (JsonObject request : receivedAt(orbit)) {
            assertEquals(String.valueOf(uid), request.get("ids").getAsString());
        }
    }
}

package com.xm258.workspace.attendance;

import static com.xm258.JobTestSupport.await;
import static com.xm258.workspace.attendance.AttendanceTestSupport.put;
import static com.xm258.workspace.attendance.AttendanceTestSupport.received;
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
import android.view.View;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.customstage.config.CustomStageRoutes;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.customstage.manager.MenuNavigationManager;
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
import com.xm258.workspace.developing.DevelopingActivity;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.model.bean.AddressBean;
import com.xm258.workspace.attendance.model.request.UserAttendanceListRequestModel;
import com.xm258.workspace.attendance.model.response.PunchOfLeaderResponseModel;
import com.xm258.workspace.attendance.model.response.UserAttendanceListResponseModel;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The attendance and track screens as the workspace menu opens them, with a logged-in user, against
 * the stand-in server and the location stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void login() {
        AttendanceTestSupport.login();
    }

    @After
    public void forgetLocation() {
        JobTestSupport.logout();
        System.clearProperty("baidu.location");
        System.clearProperty("baidu.location.address");
        TimeZone.setDefault(zone);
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
    public void thePunchTabShowsTheRuleWhoseInPunchIsMadeWhereTheLocationSettingPutsTheUser() throws Exception {
        System.setProperty("baidu.location", "31.2304,121.4737");
        System.setProperty("baidu.location.address", "上海市黄浦区人民大道");
        long now = System.currentTimeMillis();
        long hour = 3600000L;
        // the rule's times fall in the day that the punch is made, whatever the hour that the test runs at
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * hour - now % (24 * hour)), "noon"));
        // the company's admin sets the rule: one level, the in punch open now, the out punch later
        put("/UserRule", "{\"address\":\"人民大道200号\",\"address_xy\":[121.4737,31.2304],\"distance\":500,\"is_photo\":0,"
                + "\"AttendanceLevel\":[{\"level_name\":\"上班\",\"in\":{\"attendance_id\":41,\"type\":1,\"normal_time\":" + (now + hour)
                + ",\"start_handle_time\":" + (now - hour) + ",\"end_handle_time\":" + (now + 2 * hour) + "},"
                + "\"out\":{\"attendance_id\":42,\"type\":2,\"normal_time\":" + (now + 8 * hour)
                + ",\"start_handle_time\":" + (now + 7 * hour) + ",\"end_handle_time\":" + (now + 10 * hour) + "}}]}");
        Activity main = Robolectric.buildActivity(AttendanceMainActivity.class).setup().get();
        main.findViewById(R.id.rl_attendance_attendance).performClick();
        AttendanceActivity tab = JobTestSupport.next(main, AttendanceActivity.class);
        ListView levels = (ListView) tab.findViewById(R.id.lv_sign_in_list);
        await("the rule's level", () -> levels.getAdapter() != null && levels.getAdapter().getCount() == 1);
        View level = levels.getAdapter().getView(0, null, levels);
        assertTrue(JobTestSupport.shows(level, "上班签到"));

        level.findViewById(R.id.cb_attendance).performClick();
        PunchActivity punch = JobTestSupport.next(tab, PunchActivity.class);
        TextView address = (TextView) punch.findViewById(R.id.tv_attendance_dialog_address);
        TextView distance = (TextView) punch.findViewById(R.id.tv_attendance_dialog_distance);
        await("the located address", () -> address.getText().toString().contains("人民大道"));
        assertTrue(distance.getText().toString(), distance.getText().toString().contains("考勤地点正常"));
        punch.findViewById(R.id.bt_attendance_dialog_commit).performClick();
        // made on time, the punch is normal and the screen closes; the tab shows the level signed
        await("the punch made", punch::isFinishing);
        assertTrue(received("/PunchIn").get(0).get("address").getAsString().contains("人民大道"));
        await("the level signed", () -> JobTestSupport.shows(levels.getAdapter().getView(0, null, levels), "已签到"));
        // the increment brings the punch back: my attendance lists it
        Activity my = Robolectric.buildActivity(MyAttendanceActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) my.findViewById(R.id.animatedExpand);
        await("my punch listed", () -> list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 1);
    }

    @Test
    public void twoPhotosOfAPunchDeletedOneAfterTheOtherLeaveNoneAndTheAddButton() throws Exception {
        System.setProperty("baidu.location", "31.2304,121.4737");
        System.setProperty("baidu.location.address", "上海市黄浦区人民大道");
        long now = System.currentTimeMillis();
        long hour = 3600000L;
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * hour - now % (24 * hour)), "noon"));
        // the rule asks for a photo where the user likes
        put("/UserRule", "{\"address\":\"人民大道200号\",\"address_xy\":[121.4737,31.2304],\"distance\":500,\"is_photo\":2,"
                + "\"AttendanceLevel\":[{\"level_name\":\"上班\",\"in\":{\"attendance_id\":41,\"type\":1,\"normal_time\":" + (now + hour)
                + ",\"start_handle_time\":" + (now - hour) + ",\"end_handle_time\":" + (now + 2 * hour) + "},"
                + "\"out\":{\"attendance_id\":42,\"type\":2,\"normal_time\":" + (now + 8 * hour)
                + ",\"start_handle_time\":" + (now + 7 * hour) + ",\"end_handle_time\":" + (now + 10 * hour) + "}}]}");
        // the user has let the app use the camera and the storage, and the phone has a camera app
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        Activity main = Robolectric.buildActivity(AttendanceMainActivity.class).setup().get();
        main.findViewById(R.id.rl_attendance_attendance).performClick();
        AttendanceActivity tab = JobTestSupport.next(main, AttendanceActivity.class);
        ListView levels = (ListView) tab.findViewById(R.id.lv_sign_in_list);
        await("the rule's level", () -> levels.getAdapter() != null && levels.getAdapter().getCount() == 1);
        levels.getAdapter().getView(0, null, levels).findViewById(R.id.cb_attendance).performClick();
        PunchActivity punch = JobTestSupport.next(tab, PunchActivity.class);
        android.widget.LinearLayout photos = (android.widget.LinearLayout) punch.findViewById(R.id.ll_photo);
        // two photos: the first from the photo row, the second from the add button after it
        for (View take : new View[] {punch.findViewById(R.id.rl_attendance_gps_photo), null}) {
            (take != null ? take : photos.getChildAt(photos.getChildCount() - 1)).performClick();
            Intent capture = shadowOf(punch).getNextStartedActivityForResult().intent;
            // the camera writes the photo where it was asked to and answers without data
            AttendanceActivity.photoFile.getParentFile().mkdirs();
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(AttendanceActivity.photoFile)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(punch).receiveResult(capture, Activity.RESULT_OK, null);
        }
        assertEquals(3, photos.getChildCount());
        photos.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        photos.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // no photo is left, and the add button stays for another
        assertEquals(1, photos.getChildCount());
        assertTrue(photos.getChildAt(0).findViewById(R.id.iv_photo) == null);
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
    public void subordinatesAttendanceLoadsOnRetryOnceTheNetworkIsBack() throws Exception {
        put("/PunchOfLeader", "{\"uid\":" + UserManager.getInstance().getUserId() + ",\"normal\":3,\"abnormal\":1,\"outwork\":0}");
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = network.getActiveNetworkInfo();
        // the screen opens without network and offers a retry
        shadowOf(network).setActiveNetworkInfo(null);
        Activity under = Robolectric.buildActivity(AttendanceSubordinatesActivity.class).setup().get();
        View retry = under.findViewById(R.id.tv_request);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // the network is back and the user taps retry: the month's summaries show
        shadowOf(network).setActiveNetworkInfo(connected);
        retry.performClick();
        ExpandableListView list = (ExpandableListView) under.findViewById(R.id.animatedExpand);
        await("the month's summaries", () -> list.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(View.VISIBLE, under.findViewById(R.id.refresh_view).getVisibility());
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
    public void leavingTheOutworkTrackBeforeItsTracksComeShowsNoError() {
        Activity catalog = Robolectric.buildActivity(TrackCatalogActivity.class).setup().get();
        ListView list = (ListView) catalog.findViewById(R.id.track_catalog_listview);
        await("the catalog entries", () -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        ActivityController<TrackOutworkActivity> track = Robolectric.buildActivity(TrackOutworkActivity.class,
                shadowOf(catalog).getNextStartedActivity()).create().start().resume();
        // the user backs out at once; the day's tracks come after the screen has gone
        int toasts = ShadowToast.shownToastCount();
        track.pause().stop().destroy();
        String orbit = UserManager.getInstance().getHttpApi() + "/Track/Orbit";
        await("the tracks asked for", () -> AttendanceTestSupport.receivedAt(orbit).stream()
                .anyMatch(sent -> "outwork".equals(sent.get("module").getAsString())));
        JobTestSupport.settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /**
     * The subordinate's list shows its punches in week groups whose day rows format with the pattern
     * that the first commit hides (CommonUtils.daysBetween), so they throw when they show: the list's
     * request, with the summary that the row hands on, is read here as the list's data manager reads it.
     */
    @Test
    public void aSubordinatesRowAsksForThatUsersPunchesInTheSummarysWeek() throws Exception {
        // a subordinate punches out of the office on his own client
        JsonObject colleague = AttendanceTestSupport.colleague("attendance.member");
        AttendanceTestSupport.sendAs(colleague.get("token").getAsString(), AttendanceHelper.getAttendanceDir() + "/OutWork",
                "{\"address\":\"人民大道200号\",\"address_xy\":[121.4737,31.2304],\"comment\":\"拜访客户\"}");
        JobTestSupport.syncUsers();
        put("/PunchOfLeader", "{\"uid\":" + colleague.get("id").getAsString() + ",\"normal\":0,\"abnormal\":0,\"outwork\":1}");
        Activity under = Robolectric.buildActivity(AttendanceSubordinatesActivity.class).setup().get();
        ExpandableListView summaries = (ExpandableListView) under.findViewById(R.id.animatedExpand);
        await("the summary", () -> summaries.getExpandableListAdapter() != null
                && summaries.getExpandableListAdapter().getGroupCount() > 0);
        summaries.getExpandableListAdapter().getChildView(0, 1, true, null, summaries).performClick();
        Intent row = shadowOf(under).getNextStartedActivity();
        assertEquals(SubordinatesAttendanceListActivity.class.getName(), row.getComponent().getClassName());
        PunchOfLeaderResponseModel summary = (PunchOfLeaderResponseModel) row.getSerializableExtra("data");

        AtomicReference<UserAttendanceListResponseModel> punches = new AtomicReference<>();
        AttendanceCountManager.getInstance().getDataManager().Punch(new UserAttendanceListRequestModel(summary.getUid(),
                summary.getStartTime(), summary.getEndTime()), new HttpInterface<HttpResponse<UserAttendanceListResponseModel>>() {
            @Override
            public void onSuccess(HttpResponse<UserAttendanceListResponseModel> response) {
                punches.set(response.getData());
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }
        });
        await("the subordinate's punches", () -> punches.get() != null);
        assertEquals(1, punches.get().getOutwork().size());
        assertEquals("人民大道200号", punches.get().getOutwork().get(0).getAddress());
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
        // the toast tells the time the server kept, and the increment brings the punch back
        String today = new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date());
        await("the punch's time", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(today));
        Activity my = Robolectric.buildActivity(MyAttendanceActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) my.findViewById(R.id.animatedExpand);
        await("my out-work listed", () -> list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 1);
    }

    @Test
    public void theAppealsScreenHasMyAndOthersAppeals() {
        Activity appeals = Robolectric.buildActivity(AttendanceRepresentationActivity.class).setup().get();
        ViewPager pager = (ViewPager) appeals.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("我的申诉", pager.getAdapter().getPageTitle(0).toString());
    }

    @Test
    public void theTrackRouteShowsTheUsersOutWorkOfTheDay() throws Exception {
        // an out-work punch of mine, made earlier on my own client
        JobTestSupport.post(AttendanceHelper.getAttendanceDir() + "/OutWork",
                "{\"address\":\"人民大道200号\",\"address_xy\":[121.4737,31.2304],\"comment\":\"拜访客户\"}");
        // the company's admin puts the track's menu (route user_trace) on the work tab
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getMenu(), "{\"id\":602,\"title\":\"员工轨迹\",\"system_title\":"
                + "\"user_trace\",\"is_third\":0,\"check_permission\":0,\"platform\":1,\"m_order\":1,\"parent_id\":0,\"icon_id\":0}");
        MenuManager.getInstance().syncMenus(null);
        await("menus synced", () -> !MenuManager.getInstance().getRootMenus().isEmpty());
        Activity host = Robolectric.buildActivity(DevelopingActivity.class).setup().get();
        MenuNavigationManager.getInstance().openMenu(host, MenuManager.getInstance().getRootMenus().get(0));
        TrackOutworkActivity track = JobTestSupport.next(host, TrackOutworkActivity.class);
        RecyclerView users = (RecyclerView) track.findViewById(R.id.rv_track_head);
        RecyclerView entries = (RecyclerView) track.findViewById(R.id.rv_track_main);
        await("my track of the day", () -> JobTestSupport.rowShows(users, "1次外出 1个地点"));
        assertTrue(JobTestSupport.rowShows(entries, "人民大道200号"));
        // the panel is laid out once the views are measured (the screen's delayed layout)
        await("the panel laid out", () -> track.findViewById(R.id.rl_empty_panel).getVisibility() == View.GONE);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(JobTestSupport.rowShows(entries, today));
    }
}

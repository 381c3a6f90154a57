package com.xm258;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TabHost;

import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.constant.TabHostOptions;
import com.xm258.crm2.sale.controller.ui.activity.ActiveCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.BizChanceContactDetailActivity;
import com.xm258.crm2.sale.controller.ui.activity.CRMActiveDetailActivity;
import com.xm258.crm2.sale.controller.ui.activity.CusBizOrderSelectActivity;
import com.xm258.crm2.sale.controller.ui.activity.CustomerCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.DistinctToolActivity;
import com.xm258.crm2.sale.controller.ui.activity.GroupRelationControlActivity;
import com.xm258.crm2.sale.controller.ui.activity.OrderReturnDetailActivity;
import com.xm258.crm2.sale.controller.ui.activity.OrderDetailActivity;
import com.xm258.crm2.service.controller.activity.ServiceOrderDetailActivity;
import com.xm258.drp.common.DrpUtils;
import com.xm258.hr.controller.activity.CandidateDetailsActivity;
import com.xm258.hr.controller.activity.PositionAddActivity;
import com.xm258.im2.controller.activity.ChatConfigActivity;
import com.xm258.im2.controller.activity.ChatMessageActivity;
import com.xm258.im2.controller.activity.LocationSearchResultListActivity;
import com.xm258.im2.controller.activity.VoteCreateActivity;
import com.xm258.im2.pic.MultiImageSelectorActivity;
import com.xm258.mail.manager.MailDefaults;
import com.xm258.mail.activity.MailSendActivity;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.util.PermissionHelper;
import com.xm258.user.UserManager;
import com.xm258.workspace.attendance.AttendanceTestSupport;
import com.xm258.workspace.attendance.controller.activity.AttendanceActivity;
import com.xm258.workspace.attendance.controller.activity.AttendanceDetailActivity;
import com.xm258.workspace.attendance.controller.activity.AttendanceRepresentationActivity;
import com.xm258.workspace.attendance.controller.activity.OutsideWorkRelateActivity;
import com.xm258.workspace.attendance.controller.activity.PunchActivity;
import com.xm258.workspace.card.controller.activity.CardChatActivity;
import com.xm258.workspace.card.controller.activity.CardMyProductMainActivity;
import com.xm258.workspace.card.controller.activity.CardWCDetailActivity;
import com.xm258.workspace.datacenter.activity.CustomPickerTimeActivity;
import com.xm258.workspace.third.kittys.controller.KittySearchListActivity;
import com.xm258.workspace.track.controller.activity.TrackBehaviorActivity;
import com.xm258.workspace.track.controller.activity.TrackOutworkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The screens of issue 41 on a phone-sized window (1080 x 1920 px), started as their callers start
 * them: each one's list, pager or form gets room in the window, and its buttons and rows lie in the
 * window or in a scrolling parent that does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhoneLayoutTest {

    private FragmentActivity host;
    private long me;

    @Before
    public void setUp() {
        JobTestSupport.login();
        me = UserManager.getInstance().getUserId();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        JobTestSupport.logout();
    }

    /** Opens the screen that the host or the application was asked to start last, and checks it. */
    private void startedHasRoom(int content, int... reachable) throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null) {
            intent = JobTestSupport.started();
        }
        hasRoom(intent, content, reachable);
    }

    @SuppressWarnings("unchecked")
    private static void hasRoom(Intent intent, int content, int... reachable) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        hasRoom(JobTestSupport.open(type, intent), content, reachable);
    }

    /**
     * The content view is shown, with some height, and starts within the window; each reachable view
     * is shown, with some height, wholly within the window or in a scroll view that starts within it.
     */
    private static void hasRoom(Activity screen, int content, int... reachable) {
        JobTestSupport.settle();
        // the bar's entry animation of a scrolling screen runs out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = screen.getWindow().getDecorView();
        String name = screen.getClass().getSimpleName() + " ";
        View list = screen.findViewById(content);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        assertTrue(name + list + " h=" + list.getHeight() + " at y=" + at[1],
                list.isShown() && list.getHeight() > 0 && at[1] < window.getHeight());
        for (int id : reachable) {
            View view = screen.findViewById(id);
            View scroller = view;
            while (scroller != window && !(scroller instanceof ScrollView)) {
                scroller = (View) scroller.getParent();
            }
            View shown = scroller == window ? view : scroller;
            shown.getLocationInWindow(at);
            int bottom = scroller == window ? at[1] + view.getHeight() : at[1];
            assertTrue(name + view + " h=" + view.getHeight() + " at y=" + at[1],
                    view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[1] >= 0 && bottom <= window.getHeight());
        }
    }

    @Test
    public void imScreensGiveTheirListsAndFormsRoom() throws Exception {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(TabHostOptions.TAB_MESSAGE.getName());
        hasRoom(main, R.id.test_ly);
        ChatMessageActivity.launch(host, String.valueOf(me), "admin");
        startedHasRoom(R.id.lv_chat, R.id.chat_et_send, R.id.chat_btn_send);
        ChatConfigActivity.launch(host, String.valueOf(me));
        startedHasRoom(R.id.group_topic, R.id.group_collection, R.id.btn_config_quite);
        hasRoom(new Intent(host, LocationSearchResultListActivity.class).putExtra("city_name", "上海"),
                R.id.recycler_search, R.id.location_search_et);
        VoteCreateActivity.start(host, String.valueOf(me), true);
        startedHasRoom(R.id.scrollView, R.id.et_vote_title, R.id.tv_choice_end_time);
        MultiImageSelectorActivity.startForResult(host, 9, 1, false, "发送", 7);
        startedHasRoom(R.id.grid, R.id.send);
    }

    @Test
    public void orderDrpAndHrDetailsGiveTheirPagersRoom() throws Exception {
        OrderDetailActivity.startWithOrderId(host, 1);
        startedHasRoom(R.id.view_pager_order_detail);
        ServiceOrderDetailActivity.launchById(host, 1);
        startedHasRoom(R.id.view_pager_order_detail);
        hasRoom(new Intent(host, CusBizOrderSelectActivity.class).putExtra(CusBizOrderSelectActivity.cusIdExtra, 1L), R.id.bco_vp);
        for (int type = 1; type <= 4; type++) {
            DrpUtils.openDetailActivity(host, type, 1L);
            startedHasRoom(R.id.drp_baseView, type % 2 == 1 ? R.id.viewPager : R.id.order);
        }
        for (String route : new String[]{"drp.sales", "drp.purchase"}) {
            hasRoom(JobTestSupport.openRoute(route), R.id.drp_baseView, R.id.keep, R.id.keep_add);
        }
        hasRoom(new Intent(host, CandidateDetailsActivity.class).putExtra("candidate_id", 1L), R.id.viewpager, R.id.ll_bottom);
        PositionAddActivity.start(host);
        startedHasRoom(R.id.fl_container, R.id.click_after);
    }

    @Test
    public void workspaceScreensGiveTheirListsPagersAndMapsRoom() throws Exception {
        long now = System.currentTimeMillis();
        // the company's rule: one level, its in punch open now, its out punch later
        String in = "{\"attendance_id\":41,\"type\":1,\"normal_time\":" + now + ",\"start_handle_time\":" + (now - 3600000)
                + ",\"end_handle_time\":" + (now + 3600000) + "}";
        AttendanceTestSupport.put("/UserRule", "{\"address\":\"人民大道200号\",\"address_xy\":[121.4737,31.2304],\"distance\":500,"
                + "\"AttendanceLevel\":[{\"level_name\":\"上班\",\"in\":" + in + ",\"out\":" + in.replace("41", "42").replace(":1,", ":2,") + "}]}");
        hasRoom(new Intent(host, AttendanceActivity.class), R.id.lv_sign_in_list, R.id.tv_username);
        hasRoom(new Intent(host, AttendanceDetailActivity.class).putExtra("uid", me).putExtra("date", now)
                .putExtra("isSubordinate", false), R.id.viewpager, R.id.tv_date);
        hasRoom(new Intent(host, AttendanceRepresentationActivity.class), R.id.viewpager, R.id.viewpagertab);
        PunchActivity.launch(host, now, "上班", 0, 41, 1, 31.2304, 121.4737, 500, new ArrayList<>());
        startedHasRoom(R.id.bmapView, R.id.bt_attendance_dialog_commit);
        hasRoom(new Intent(host, CardChatActivity.class).putExtra(CardChatActivity.sectionIdIntentKey, 1L)
                .putExtra(CardChatActivity.isOwnerIntentKey, true).putExtra(CardChatActivity.wechatIdIntentKey, 1L),
                R.id.lv_chat, R.id.chat_et_send, R.id.chat_btn_send);
        hasRoom(new Intent(host, CardMyProductMainActivity.class), R.id.rl_product);
        hasRoom(new Intent(host, CardWCDetailActivity.class).putExtra(CardWCDetailActivity.relationIdExtraKey, 1L), R.id.view_pager);
        hasRoom(new Intent(host, CustomPickerTimeActivity.class).putExtra("isDataCenter", false).putExtra("canChangeType", false)
                .putExtra("isRange", true).putExtra("typeDate", "1"), R.id.tv_begin_time, R.id.tv_end_time);
        hasRoom(JobTestSupport.openRoute("report"), R.id.rl_report_my, R.id.rl_report_send_me, R.id.rl_report_xiashu);
        KittySearchListActivity.start(host, 0, 0, "科技");
        startedHasRoom(R.id.recycler_view, R.id.search, R.id.tv_confirm);
        TrackBehaviorActivity.start(host, me);
        startedHasRoom(R.id.prompt_desc_tv);
        TrackOutworkActivity.start(host, me);
        startedHasRoom(R.id.rv_track_main, R.id.rv_track_head);
    }

    /**
     * Issue 45: the views that the code sets a click on have a size within the window, in the
     * screens of the list as their callers start them.
     */
    @Test
    public void tapTargetsHaveASize() throws Exception {
        // the company's admin, who may use every workspace module (81-86) and do every operation
        StringBuilder ids = new StringBuilder("81,82,83,84,85,86,1000");
        for (int id = 7000; id <= 7400; id++) {
            ids.append(',').append(id);
        }
        JobTestSupport.settle();
        JobTestSupport.post(PermissionHelper.getPermissionApi() + "/User/" + me + "/version",
                "{\"version\":" + (int) (System.nanoTime() % 1000000000) + ",\"permissions\":[" + ids + "]}");
        AtomicBoolean fetched = new AtomicBoolean();
        PermissionDataManager.getInstance().asyncFetchWorkspacePermissionFromHttp(new HttpInterface<List<Long>>() {
            @Override
            public void onSuccess(List<Long> permissions) {
                fetched.set(true);
            }

            @Override
            public void onFail(String message) {
                fetched.set(true);
            }
        });
        JobTestSupport.await("permissions", fetched::get);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(TabHostOptions.TAB_WORK.getName());
        hasRoom(main, R.id.unread, R.id.unread, R.id.error, R.id.unfinished);
        hasRoom(JobTestSupport.openRoute("datecenter"), R.id.rl_data_im, R.id.rl_data_report, R.id.rl_data_task,
                R.id.rl_data_approve, R.id.rl_data_attendance, R.id.rl_data_team);
        hasRoom(JobTestSupport.openRoute("manage_staff"), R.id.rl_brain_man_excellent_employee, R.id.rl_brain_man_resigning_employee,
                R.id.rl_brain_man_team, R.id.rl_brain_man_tree, R.id.rl_brain_man_recruit, R.id.rl_data_work_rest, R.id.rl_brain_man_bz_shaozi);
        OrderDetailActivity.startWithOrderId(host, 1);
        startedHasRoom(R.id.view_pager_order_detail, R.id.layout_approval_process, R.id.layout_create_order_invoice,
                R.id.layout_create_order_receive, R.id.layout_create_order_refund, R.id.layout_title0, R.id.layout_title1,
                R.id.layout_title2, R.id.layout_title3, R.id.layout_title4);
        OrderReturnDetailActivity.start(host, 1, 1, 1, 0);
        startedHasRoom(R.id.layout_approval_process);
        hasRoom(new Intent(host, CusBizOrderSelectActivity.class).putExtra(CusBizOrderSelectActivity.cusIdExtra, 1L),
                R.id.bco_vp, R.id.bco_layout_title, R.id.bco_layout_title2);
        Activity distinct = JobTestSupport.open(DistinctToolActivity.class, new Intent(host, DistinctToolActivity.class));
        hasRoom(distinct, R.id.lly_crm_search_customer_name, R.id.lly_crm_search_contact_name, R.id.lly_crm_search_contact_mobile);
        distinct.findViewById(R.id.lly_crm_search_contact_name).performClick();
        hasRoom(distinct, R.id.iv_search_back);
        CRMActiveDetailActivity.start(host, 1);
        startedHasRoom(R.id.iv_tag2);
        ActiveCreateActivity.start(host, ActiveCreateActivity.CreateMode.QUICK_CREATE);
        startedHasRoom(R.id.lly_add_active_remind);
        BizChanceContactDetailActivity.start(host, 1, 1, 1, true);
        startedHasRoom(R.id.img_call, R.id.img_message, R.id.iv_wechat);
        CustomerCreateActivity.start(host);
        startedHasRoom(R.id.layout_add_contact_from_create);
        GroupRelationControlActivity.start(host, 1, new ArrayList<>());
        startedHasRoom(R.id.lly_edit_customer_group);
        hasRoom(JobTestSupport.openRoute("crm.business"), R.id.rl_location_toggle);
        hasRoom(JobTestSupport.openRoute("crm.customer"), R.id.rl_location_toggle);
        MailSendActivity.start(host, MailDefaults.TYPE_REPLY, "1", false);
        startedHasRoom(R.id.right_text);
        OutsideWorkRelateActivity.start(host, "人民大道200号", Arrays.asList(121.4737, 31.2304), null);
        startedHasRoom(R.id.rl_relate_approve, R.id.rl_relate_kefu_customer, R.id.rl_relate_report,
                R.id.rl_relate_sale_customer, R.id.rl_relate_task);
        PunchActivity.launch(host, System.currentTimeMillis(), "上班", 0, 41, 1, 31.2304, 121.4737, 500, new ArrayList<>());
        startedHasRoom(R.id.bmapView, R.id.bt_attendance_dialog_cancal);
        hasRoom(new Intent(host, CardMyProductMainActivity.class), R.id.rl_product, R.id.lly_add_project);
        hasRoom(new Intent(host, CardWCDetailActivity.class).putExtra(CardWCDetailActivity.relationIdExtraKey, 1L),
                R.id.view_pager, R.id.ic_interaction);
        KittySearchListActivity.start(host, 0, 0, "科技");
        startedHasRoom(R.id.recycler_view, R.id.iv_search_back);
        TrackBehaviorActivity.start(host, me);
        startedHasRoom(R.id.prompt_desc_tv, R.id.more_type_img);
        TrackOutworkActivity.start(host, me);
        startedHasRoom(R.id.rv_track_main, R.id.rl_track_recently, R.id.rl_track_time_panel);
    }
}

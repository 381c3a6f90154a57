package com.xm258;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import com.xm258.im2.controller.activity.TopicActivity;
import com.xm258.im2.controller.activity.VoteCreateActivity;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.interfaces.IMChat;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.pic.MultiImageSelectorActivity;
import com.xm258.mail.manager.MailDefaults;
import com.xm258.mail.activity.MailSendActivity;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.util.PermissionHelper;
import com.xm258.im2.utils.UserUtils;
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
import com.xm258.workspace.menu.MenuOptionActivity;
import com.xm258.workspace.third.kittys.controller.KittySearchListActivity;
import com.xm258.workspace.track.controller.activity.TrackBehaviorActivity;
import com.xm258.workspace.track.controller.activity.TrackOutworkActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServers;

/**
 * Screens on a phone-sized window (1080 x 1920 px), started as their callers start
 * them: each one's list, pager or form gets room in the window, and its buttons and rows lie in the
 * window or in a scrolling parent that does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhoneLayoutTest {

    private FragmentActivity host;
    private long me;

    @Before
    public void setUp() throws Exception {
        // ButterKnife lets one click through per looper turn; a test that ended right after a click (its looper
        // reset before the guard reopened) leaves the guard shut for the tests after it
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.set(null, true);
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
     * The views that the code sets a click on have a size within the window, in the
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
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(TabHostOptions.TAB_MESSAGE.getName());
        hasRoom(main, R.id.conversation_session_search, R.id.conversation_session_search);
        ChatMessageActivity.launch(host, String.valueOf(me), "admin");
        startedHasRoom(R.id.lv_chat, R.id.chat_btn_emoticon, R.id.chat_btn_more, R.id.chat_btn_voice, R.id.chat_btn_text,
                R.id.chat_btn_pic);
        hasRoom(new Intent(host, CardChatActivity.class).putExtra(CardChatActivity.sectionIdIntentKey, 1L)
                .putExtra(CardChatActivity.isOwnerIntentKey, true).putExtra(CardChatActivity.wechatIdIntentKey, 1L),
                R.id.lv_chat, R.id.chat_btn_emoticon);
        TopicActivity.start(host, String.valueOf(me), false);
        startedHasRoom(R.id.rl_create_topic);
        VoteCreateActivity.start(host, String.valueOf(me), true);
        startedHasRoom(R.id.scrollView, R.id.ll_vote_add, R.id.rl_vote_type, R.id.rl_vote_date);
        hasRoom(new Intent(host, MenuOptionActivity.class), R.id.group_add_layout);
    }

    /** The views of a row that belong to the other side of its message are not shown, its own avatar is. */
    private static void rowsShowTheirOwnSideOnly(ListView rows) {
        int[] received = {R.id.round_image_view_receive, R.id.chat_item_from_message, R.id.ivImageMessagReceiver, R.id.receiver_file_lly};
        int[] sent = {R.id.round_image_view_send, R.id.chat_item_to_message, R.id.ivImageMessagSend, R.id.send_file_lly, R.id.chat_send_read_count};
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            ChatMessage message = (ChatMessage) rows.getItemAtPosition(rows.getFirstVisiblePosition() + i);
            for (int id : message.isSend() ? received : sent) {
                View other = row.findViewById(id);
                assertTrue("row " + i + " (" + (message.isSend() ? "sent" : "received") + " type " + message.getType() + ") shows "
                        + row.getResources().getResourceEntryName(id), other == null || !other.isShown());
            }
            View avatar = row.findViewById(message.isSend() ? R.id.round_image_view_send : R.id.round_image_view_receive);
            assertTrue("row " + i + " avatar", avatar.isShown() && avatar.getHeight() > 0);
        }
    }

    @Test
    public void aChatOpenedFromTheMessageTabShowsEachRowsOwnSideAndARowOverAPanel() throws Exception {
        String mine = String.valueOf(me);
        // a colleague, from his own app, writes and sends a picture and a file (over wifi, which the upload asks for)
        JobTestSupport.switchUser("zhou", "zhou-pw");
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        File picture = new File(host.getCacheDir(), "现场.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File sheet = new File(host.getCacheDir(), "报价单.xlsx");
        Files.write(sheet.toPath(), "报价 100\n".getBytes(StandardCharsets.UTF_8));
        for (ChatMessage message : new ChatMessage[]{ChatMessage.toTextChat("在吗", null, mine), ChatMessage.toImageChat(picture.getPath(), false, mine),
                ChatMessage.toFileChat(sheet.getPath(), mine), ChatMessage.toTextChat("报价单看一下", null, mine)}) {
            AtomicBoolean sent = new AtomicBoolean();
            IMChatManager.getInstance().messageToOther(message, mine, new IMChat.MessageToOtherStatusListener() {
                @Override
                public void onMessageToOtherSuccess() {
                    sent.set(true);
                }

                @Override
                public void onMessageToOtherError() {
                }
            });
            JobTestSupport.await("the colleague's message sent", sent::get);
        }
        JobTestSupport.switchUser("admin", "secret");

        // the 消息 tab lists his chat; a tap on its row opens it
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(TabHostOptions.TAB_MESSAGE.getName());
        shadowOf(Looper.getMainLooper()).idle();
        ListView sessions = (ListView) main.findViewById(R.id.test_ly);
        JobTestSupport.await("the colleague's chat", () -> {
            JobTestSupport.layout(sessions);
            return JobTestSupport.withText(sessions, "zhou") != null;
        });
        View row = JobTestSupport.withText(sessions, "zhou");
        while (row.getParent() != sessions) {
            row = (View) row.getParent();
        }
        sessions.performItemClick(row, sessions.getPositionForView(row), sessions.getItemIdAtPosition(sessions.getPositionForView(row)));
        ChatMessageActivity chat = JobTestSupport.next(main, ChatMessageActivity.class);
        JobTestSupport.await("the colleague's messages", () -> JobTestSupport.shows(chat, "报价单看一下"));
        // my replies, typed and sent
        for (String text : new String[]{"收到", "马上看", "下午给你回复", "价格没问题", "明天签"}) {
            ((EditText) chat.findViewById(R.id.chat_et_send)).setText(text);
            chat.findViewById(R.id.chat_btn_send).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // scrolled from the first message to the last, the rows of the colleague's messages are reused for mine
        ListView rows = (ListView) chat.findViewById(R.id.lv_chat);
        for (int position = 0; position < rows.getCount(); position++) {
            rows.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            rowsShowTheirOwnSideOnly(rows);
        }
        // with the face panel open, the list still holds a whole row, and the input row stays in the window
        chat.findViewById(R.id.chat_btn_emoticon).performClick();
        hasRoom(chat, R.id.lv_chat, R.id.chat_et_send, R.id.chat_btn_send, R.id.chat_btn_emoticon);
        boolean whole = false;
        for (int i = 0; i < rows.getChildCount(); i++) {
            whole |= rows.getChildAt(i).getTop() >= 0 && rows.getChildAt(i).getBottom() <= rows.getHeight();
        }
        assertTrue("lv_chat h=" + rows.getHeight() + " holds no whole row", chat.findViewById(R.id.chat_face_ll).isShown() && whole);
    }

    @Test
    public void theSecretaryRowsUnreadDotHasASize() throws Exception {
        // the 消息 tab, with the IM online; the server stores an unread notice for the user and pushes it
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(TabHostOptions.TAB_MESSAGE.getName());
        JobTestSupport.await("IM login", () -> StubServers.im().onlineUsers().contains(String.valueOf(me)));
        JobTestSupport.post(UserUtils.getHttpApi() + "/Secretary/Message", "{\"secretaryId\":\"73\",\"moduleType\":7000,"
                + "\"title\":\"任务到期\",\"content\":\"周报任务今天到期\",\"isRead\":0,\"insertTime\":" + System.currentTimeMillis() + "}");
        View sessions = main.findViewById(R.id.test_ly);
        JobTestSupport.await("the secretary row's dot", () -> {
            View name = JobTestSupport.withText(sessions, "小秘书");
            while (name != null && name.getParent() != sessions) {
                name = (View) name.getParent();
            }
            View dot = name == null ? null : name.findViewById(R.id.iv_lab_point);
            return dot != null && dot.getVisibility() == View.VISIBLE && JobTestSupport.shows(name, "任务到期");
        });
        View row = JobTestSupport.withText(sessions, "小秘书");
        while (row.getParent() != sessions) {
            row = (View) row.getParent();
        }
        View dot = row.findViewById(R.id.iv_lab_point);
        assertTrue("dot " + dot.getWidth() + "x" + dot.getHeight(), dot.isShown() && dot.getWidth() > 0 && dot.getHeight() > 0);
    }
}

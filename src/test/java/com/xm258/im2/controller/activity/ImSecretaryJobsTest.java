package com.xm258.im2.controller.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.login;
import static com.xm258.JobTestSupport.logout;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.open;
import static com.xm258.JobTestSupport.post;
import static com.xm258.JobTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.xm258.JobTestSupport;
import com.xm258.Main2Activity;
import com.xm258.R;
import com.xm258.core.constant.TabHostOptions;
import com.xm258.im2.IMModel;
import com.xm258.im2.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The secretary's screens (notifications, company news, brief reports, to-dos): each shows what the
 * server holds for the logged-in user, opened the way the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSecretaryJobsTest {

    @Before
    public void setUp() {
        login();
    }

    @After
    public void tearDown() {
        IMModel.destroy();
        logout();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Clicks the first view that shows the text. */
    private static void click(View view, String text) {
        View found = find(view, text);
        assertTrue("no " + text, found != null);
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list (the child of the RecyclerView) that shows the text. */
    private static void clickRow(android.app.Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no row " + text, view != null);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    @Test
    public void aNotificationShowsInTheListsAndOpensItsDetail() throws Exception {
        // 28101 (company) is a module that no screen of its own handles: its notifications open the detail
        post(UserUtils.getHttpApi() + "/Secretary/Message", "{\"secretaryId\":\"71\",\"moduleType\":28101,\"title\":\"入职提醒\","
                + "\"content\":\"新同事明天入职\",\"isRead\":0,\"insertTime\":" + now() + ",\"updateTime\":" + now() + "}");
        final SystemNotificationActivity list = open(SystemNotificationActivity.class, intent(SystemNotificationActivity.class));
        await("notification", () -> shows(list, "新同事明天入职"));
        click(list.getWindow().getDecorView(), "只看未读");
        final SystemNotificationUnreadActivity unread = next(list, SystemNotificationUnreadActivity.class);
        await("unread notification", () -> shows(unread, "新同事明天入职"));

        clickRow(list, "新同事明天入职");
        NotifyPermissionActivity permission = next(list, NotifyPermissionActivity.class);
        final SystemNoticationDetailActivity detail = next(permission, SystemNoticationDetailActivity.class);
        await("notification detail", () -> shows(detail, "新同事明天入职") && shows(detail, "入职提醒"));
    }

    @Test
    public void companyNewsShowAndTheUnreadOnesOpen() throws Exception {
        post(UserUtils.getHttpApi() + "/Operation/Message", "{\"operationId\":\"81\",\"moduleType\":1,\"title\":\"新版本上线\","
                + "\"content\":\"本周五发布新版本\",\"isRead\":0,\"insertTime\":" + now() + "}");
        final OperationActivity list = open(OperationActivity.class, intent(OperationActivity.class));
        await("news", () -> shows(list, "本周五发布新版本"));
        click(list.getWindow().getDecorView(), "只看未读");
        final OperationUnreadActivity unread = next(list, OperationUnreadActivity.class);
        await("unread news", () -> shows(unread, "本周五发布新版本"));
    }

    @Test
    public void markingOneModulesCompanyNewsReadSendsTheModule() {
        final java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        com.xm258.im2.model.socket.IMOperateManager.getInstance().setAllMessageRead(1, new com.xm258.im2.model.core.IMResultListener() {
            @Override
            public void onSuccess() {
                answered.set(true);
            }

            @Override
            public void onError(String error) {
                answered.set(true);
            }
        });
        await("marked read", answered::get);
        java.util.List<com.google.gson.JsonObject> sent = stubserver.StubServers.http().received("/Operation/MessageSetReadAll");
        assertEquals(1L, sent.get(sent.size() - 1).get("module_type").getAsLong());
    }

    @Test
    public void companyNewsWithAnEmptyExtraShowWithoutAPicture() throws Exception {
        post(UserUtils.getHttpApi() + "/Operation/Message", "{\"operationId\":\"82\",\"moduleType\":1,\"title\":\"放假通知\","
                + "\"content\":\"国庆放假七天\",\"extra\":\"\",\"isRead\":0,\"insertTime\":" + now() + "}");
        final OperationActivity list = open(OperationActivity.class, intent(OperationActivity.class));
        await("news", () -> shows(list, "国庆放假七天"));
        assertEquals(View.GONE, list.findViewById(R.id.iv_operation_pic).getVisibility());
    }

    @Test
    public void aBriefReportShowsItsCountsAndOpensItsDetail() throws Exception {
        String extra = "{\\\"title\\\":\\\"销售日报\\\",\\\"timeType\\\":1,\\\"text\\\":[{\\\"key\\\":\\\"customer\\\",\\\"name\\\":\\\"客户\\\","
                + "\\\"values\\\":[{\\\"name\\\":\\\"新增客户\\\",\\\"value\\\":\\\"12\\\"}]}]}";
        post(UserUtils.getHttpApi() + "/BriefReport/Message", "{\"briefreportId\":\"91\",\"moduleType\":1,\"title\":\"销售日报\","
                + "\"content\":\"\",\"extra\":\"" + extra + "\",\"isRead\":0,\"insertTime\":" + now() + "}");
        final BriefReportActivity list = open(BriefReportActivity.class, intent(BriefReportActivity.class));
        await("brief report", () -> shows(list, "销售日报") && shows(list, "新增客户"));
        click(list.getWindow().getDecorView(), "只看未读");
        final BriefReportUnreadActivity unread = next(list, BriefReportUnreadActivity.class);
        await("unread brief report", () -> shows(unread, "销售日报"));

        clickRow(list, "新增客户");
        final BriefReportDetailActivity detail = next(list, BriefReportDetailActivity.class);
        await("report detail", () -> shows(detail, "新增客户") && shows(detail, "12"));
    }

    @Test
    public void cardMessagesShowTheirOwnList() throws Exception {
        // a visitor's leave message, which the card server keeps as a notice of the card secretary
        post(com.xm258.workspace.card.identity.CardUserInfo.getCardModuleName() + "/secretary",
                "{\"fromUserId\":90,\"moduleType\":34000,\"content\":\"想了解一下产品价格\","
                + "\"extra\":\"{\\\"id\\\":42,\\\"weChatName\\\":\\\"访客小张\\\",\\\"fileUrl\\\":\\\"\\\"}\","
                + "\"isRead\":0,\"updateTime\":" + now() + ",\"insertTime\":" + now() + "}");
        final SystemCardNotificationActivity cards = open(SystemCardNotificationActivity.class, intent(SystemCardNotificationActivity.class));
        assertTrue(shows(cards, "名片留言"));
        await("card notice", () -> shows(cards, "想了解一下产品价格"));
    }

    @Test
    public void anEmptyCardMessageListSaysSo() {
        final SystemCardNotificationActivity cards = open(SystemCardNotificationActivity.class, intent(SystemCardNotificationActivity.class));
        await("empty list", () -> shows(cards, "暂无简报内容"));
    }

    @Test
    public void theSecretaryRowShowsAPushedNoticeAndItsBoxListsTheModules() throws Exception {
        // the 消息 tab, with the IM online as after login; the server stores a notice for the user and pushes it
        ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class).setup();
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag(TabHostOptions.TAB_MESSAGE.getName());
        await("IM login", () -> stubserver.StubServers.im().onlineUsers().contains(UserUtils.getLoginUser().getId()));
        post(UserUtils.getHttpApi() + "/Secretary/Message", "{\"secretaryId\":\"72\",\"moduleType\":7000,\"title\":\"任务到期\","
                + "\"content\":\"周报任务今天到期\",\"isRead\":0,\"insertTime\":" + now() + ",\"updateTime\":" + now() + "}");
        // the app fetches the notices on the push: the 小秘书 row shows the first one
        ListView sessions = (ListView) main.get().findViewById(R.id.test_ly);
        await("secretary row", () -> {
            JobTestSupport.layout(sessions);
            return shows(sessions, "任务到期");
        });
        JobTestSupport.layout(sessions);
        View row = find(sessions, "小秘书");
        while (row.getParent() != sessions) {
            row = (View) row.getParent();
        }
        int position = sessions.getPositionForView(row);
        sessions.performItemClick(row, position, sessions.getItemIdAtPosition(position));
        final SecretaryBoxActivity box = next(main.get(), SecretaryBoxActivity.class);
        await("secretary box", () -> shows(box, "任务到期") && shows(box, "任务"));
        clickRow(box, "任务到期");
        next(box, SystemNotificationActivity.class);
        JobTestSupport.settle();
        main.pause().stop().destroy();
    }

    @Test
    public void theToDoListShowsTheTasksWaitingOnMe() throws Exception {
        final TodoActivity todo = open(TodoActivity.class, intent(TodoActivity.class));
        await("to-do list", () -> shows(todo, "您的待办任务都处理完啦!"));
        // a task that names the user as its principal, then the task push's sync of the user's tasks
        post(com.xm258.workspace.task2.cache.TaskPrefs.getTaskHost() + "/", "{\"name\":\"整理季度报表\",\"principal\":"
                + com.xm258.user.UserManager.getInstance().getUserId() + "}");
        com.xm258.workspace.task.TaskBadgeManager.getInstance().refreshTaskList();
        await("pending task", () -> shows(todo, "待办任务") && shows(todo, "整理季度报表"));
    }
}

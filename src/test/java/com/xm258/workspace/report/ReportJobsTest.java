package com.xm258.workspace.report;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.clickableWithText;
import static com.xm258.JobTestSupport.first;
import static com.xm258.JobTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.core.model.http.HttpManager;
import com.xm258.customstage.manager.MenuNavigationManager;
import com.xm258.user.UserManager;
import com.xm258.workspace.report.controller.activity.MyReportActivity;
import com.xm258.workspace.report.controller.activity.OtherReportSendMeActivity;
import com.xm258.workspace.report.controller.activity.PenddingReportActivity;
import com.xm258.workspace.report.controller.activity.ReportCreateActivity;
import com.xm258.workspace.report.controller.activity.ReportLikeActivity;
import com.xm258.workspace.report.controller.activity.ReportMainActivity;
import com.xm258.workspace.report.controller.activity.ReportReadDetailActivity;
import com.xm258.workspace.report.controller.activity.RuleActivity;
import com.xm258.workspace.report.controller.activity.SubordinatesReportActivity;
import com.xm258.workspace.report.controller.activity.WorkReportAllTypeAcitivity;
import com.xm258.workspace.report.controller.activity.WorkReportDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServers;

/**
 * The work-report screens as the report menu routes and the work-report screen open them, over the
 * reports that the stand-in server keeps (its report increment, detail, readers and types). Daily
 * reports and the rows of the sent-to-me, subordinates' and to-write lists are not shown here: they
 * format their dates with patterns that the first commit hides (CommonUtils.daysBetween) or inflate
 * with a hidden service name, so the tests use weekly reports and those lists' empty states.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    private long me;
    /** A colleague in the company's user list, whom the reports are sent to, and his own client's token. */
    private long colleague;
    private String colleagueToken;

    @Before
    public void login() throws Exception {
        JobTestSupport.login();
        me = UserManager.getInstance().getUserId();
        JsonObject other = new JsonParser().parse(send("POST", UserManager.getInstance().getHttpApi() + "/Login/login",
                "{\"username\":\"report.reader\",\"password\":\"report\"}", null)).getAsJsonObject().getAsJsonObject("data");
        colleague = other.get("id").getAsLong();
        colleagueToken = other.get("token").getAsString();
        // the company's admin names the colleague in the company's user list
        company("/Department/User", "{\"id\":" + colleague + ",\"username\":\"周汇\",\"pinyin\":\"zhouhui\"}");
        JobTestSupport.syncUsers();
    }

    @After
    public void logout() {
        JobTestSupport.logout();
    }

    private static String company(String path, String json) throws Exception {
        return JobTestSupport.post(UserManager.getInstance().getHttpApi() + path, json);
    }

    /** A weekly report of mine, handed in an hour ago and sent to the colleague; its id. */
    private long weeklyReport() throws Exception {
        long time = System.currentTimeMillis() - 3600000L;
        String answer = company("/Report/Report", "{\"type\":2,\"report_time\":" + time + ",\"send_user\":[{\"id\":"
                + colleague + ",\"type\":1}],\"content\":[],\"content_rule\":[]}");
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
    }

    /** A request of another client (with that user's token, or none). */
    private static String send(String method, String url, String json, String token) throws Exception {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).header("Authorization",
                token == null ? "shaozi" : "shaozi " + token);
        if (json != null) {
            builder.method(method, okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json));
        }
        try (okhttp3.Response response = HttpManager.getClient().newCall(builder.build()).execute()) {
            assertTrue(url + " answered " + response.code(), response.isSuccessful());
            return response.body().string();
        }
    }

    /** Opens a menu route as the workspace menu does. */
    private static <T extends Activity> T route(String route, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(route, MenuNavigationManager.getInstance().tryOpenModule(app, null, route, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return JobTestSupport.open(type, intent);
    }

    private static WorkReportDetailActivity detail(long id) {
        Application app = RuntimeEnvironment.getApplication();
        WorkReportDetailActivity.start(app, (int) id);
        WorkReportDetailActivity detail = JobTestSupport.open(WorkReportDetailActivity.class,
                shadowOf(app).getNextStartedActivity());
        await("the report", () -> shows(detail, "-周汇报"));
        return detail;
    }

    @Test
    public void myReportsRowListsMyReportsWithTheirCountsAndOpensTheDetail() throws Exception {
        long id = weeklyReport();
        // the colleague likes and comments it on his own client
        String api = UserManager.getInstance().getHttpApi();
        send("POST", api + "/Report/AddLike", "{\"id\":" + id + "}", colleagueToken);
        send("POST", api + "/Report/AddComment", "{\"report_id\":" + id + ",\"content\":\"好\"}", colleagueToken);
        ReportMainActivity main = route("report", ReportMainActivity.class);
        main.findViewById(R.id.rl_report_my).performClick();
        MyReportActivity mine = JobTestSupport.next(main, MyReportActivity.class);

        ExpandableListView list = (ExpandableListView) mine.findViewById(R.id.animatedExpand);
        await("my report listed with its like and comment", () -> list.findViewById(R.id.tv_myreport_title) != null
                && "1".equals(((TextView) list.findViewById(R.id.tv_myreport_dianzan)).getText().toString())
                && "1".equals(((TextView) list.findViewById(R.id.tv_myreport_pinglun)).getText().toString()));
        View row = clickable(list, R.id.tv_myreport_title);
        row.performClick();
        WorkReportDetailActivity detail = JobTestSupport.next(mine, WorkReportDetailActivity.class);
        await("the report", () -> shows(detail, "-周汇报"));
    }

    /** A comment being typed outlives a turn of the screen, and its draft goes back to the screen's own dialog, which sends it. */
    @Test
    public void aCommentBeingTypedOutlivesATurnOfTheScreen() throws Exception {
        long id = weeklyReport();
        Application app = RuntimeEnvironment.getApplication();
        WorkReportDetailActivity.start(app, (int) id);
        ActivityController<WorkReportDetailActivity> screen = Robolectric.buildActivity(WorkReportDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        await("the report", () -> shows(screen.get(), "-周汇报"));
        screen.get().findViewById(R.id.tv_mycomment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View typing = ((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("commentDialog")).getView();
        ((EditText) typing.findViewById(R.id.comm_et)).setText("下周再议");
        screen.recreate();
        WorkReportDetailActivity turned = screen.get();
        await("the report again", () -> shows(turned, "-周汇报"));
        DialogFragment restored = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("commentDialog");
        assertEquals("下周再议", ((EditText) restored.getView().findViewById(R.id.comm_et)).getText().toString());
        // its send keeps the text as the draft, for the screen's own dialog (the one that sends) to show
        restored.getView().findViewById(R.id.comm_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        turned.findViewById(R.id.tv_mycomment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View again = ((DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("commentDialog")).getView();
        assertEquals("下周再议", ((EditText) again.findViewById(R.id.comm_et)).getText().toString());
        again.findViewById(R.id.comm_bt).performClick();
        await("comment sent", () -> StubServers.http().received("/Report/AddComment").toString().contains("下周再议"));
        screen.pause().stop().destroy();
    }

    @Test
    public void detailReadRowListsWhoHasReadTheReport() throws Exception {
        long id = weeklyReport();
        // the colleague opens it on his own client
        send("GET", UserManager.getInstance().getHttpApi() + "/Report/Report/" + id, null, colleagueToken);
        WorkReportDetailActivity detail = detail(id);
        await("one reader counted", () -> "1".equals(((TextView) detail.findViewById(R.id.tv_read_number)).getText().toString()));
        detail.findViewById(R.id.ll_report_read).performClick();
        ReportReadDetailActivity readers = JobTestSupport.next(detail, ReportReadDetailActivity.class);
        RecyclerView list = (RecyclerView) readers.findViewById(R.id.ll_read_list);
        await("the colleague's read", () -> list.getAdapter().getItemCount() == 1 && shows(readers, "周汇"));
    }

    @Test
    public void likesAreKeptAndTheirMoreButtonListsTheLikers() throws Exception {
        long time = System.currentTimeMillis() - 3600000L;
        String api = UserManager.getInstance().getHttpApi();
        String[] likers = new String[4];
        StringBuilder sendTo = new StringBuilder();
        for (int i = 0; i < likers.length; i++) {
            JsonObject liker = new JsonParser().parse(send("POST", api + "/Login/login",
                    "{\"username\":\"report.liker" + i + "\",\"password\":\"report\"}", null))
                    .getAsJsonObject().getAsJsonObject("data");
            likers[i] = liker.get("token").getAsString();
            sendTo.append(i == 0 ? "" : ",").append("{\"id\":").append(liker.get("id").getAsString()).append(",\"type\":1}");
        }
        String answer = company("/Report/Report", "{\"type\":2,\"report_time\":" + time + ",\"send_user\":["
                + sendTo + "],\"content\":[],\"content_rule\":[]}");
        long id = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
        // four colleagues like it on their own clients
        for (String token : likers) {
            send("POST", api + "/Report/AddLike", "{\"id\":" + id + "}", token);
        }

        WorkReportDetailActivity detail = detail(id);
        RecyclerView likes = (RecyclerView) detail.findViewById(R.id.rv_circle_image_group);
        // the detail's own load of the likes comes first
        await("four likes", () -> likes.getAdapter() != null && likes.getAdapter().getItemCount() == 4);
        detail.findViewById(R.id.ll_report_praise).performClick();
        await("five likes", () -> likes.getAdapter().getItemCount() == 5 && likes.getChildCount() == 5);
        List<JsonObject> sent = StubServers.http().received("/Report/AddLike");
        assertEquals(id, sent.get(sent.size() - 1).get("id").getAsLong());

        likes.getChildAt(4).findViewById(R.id.circle_image_head_commen).performClick();
        ReportLikeActivity liked = JobTestSupport.next(detail, ReportLikeActivity.class);
        ListView list = (ListView) liked.findViewById(R.id.lv_check_info);
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void rulesButtonOpensTheServersRulePage() {
        ReportMainActivity main = route("report", ReportMainActivity.class);
        clickableWithText(main.getWindow().getDecorView(), "规则").performClick();
        RuleActivity rules = JobTestSupport.next(main, RuleActivity.class);
        WebView page = findWebView(rules.getWindow().getDecorView());
        assertNotNull(page);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/report/page/rules?token=" + UserManager.getInstance().getLoginUser().getToken()));
    }

    @Test
    public void sentToMeRowAsksForOthersReports() {
        ReportMainActivity main = route("report", ReportMainActivity.class);
        main.findViewById(R.id.rl_report_send_me).performClick();
        OtherReportSendMeActivity sent = JobTestSupport.next(main, OtherReportSendMeActivity.class);
        await("others' reports asked for", () -> asked("other_report"));
        await("nothing sent to me", () -> shows(sent, "暂时没有汇报数据"));
    }

    @Test
    public void writeRouteListsNoOpenReportAndLoadsTheTypes() {
        PenddingReportActivity pending = route("report.add_report", PenddingReportActivity.class);
        await("types asked for", () -> !StubServers.http().received("/Report/UserFormList").isEmpty());
        assertEquals(View.GONE, pending.findViewById(R.id.lv_report_pending).getVisibility());
    }

    @Test
    public void subordinatesRouteListsNoReportWithoutSubordinates() {
        SubordinatesReportActivity under = route("report.under_report", SubordinatesReportActivity.class);
        await("nothing of subordinates", () -> shows(under, "暂时没有汇报数据"));
    }

    /**
     * A subordinate's report makes a day group of the subordinates' list, whose row (the layout's
     * expand indicator, then its day) formats the day with the pattern that the first commit hides
     * (CommonUtils.daysBetween): the row gets past its views and stops there.
     */
    @Test
    public void subordinatesRouteGroupsASubordinatesReportUpToTheHiddenDayPattern() throws Exception {
        company("/Department/UserLeader", "{\"uid\":" + colleague + ",\"leader_uid\":" + me + "}");
        send("POST", UserManager.getInstance().getHttpApi() + "/Report/Report", "{\"type\":2,\"report_time\":"
                + (System.currentTimeMillis() - 3600000L) + ",\"send_user\":[{\"id\":" + me + ",\"type\":1}],"
                + "\"content\":[],\"content_rule\":[]}", colleagueToken);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(MenuNavigationManager.getInstance().tryOpenModule(app, null, "report.under_report", null));
        org.robolectric.android.controller.ActivityController<SubordinatesReportActivity> under =
                Robolectric.buildActivity(SubordinatesReportActivity.class, shadowOf(app).getNextStartedActivity());
        try {
            under.setup();
            ExpandableListView list = (ExpandableListView) under.get().findViewById(R.id.animatedExpand);
            await("the subordinate's report", () -> list.getExpandableListAdapter().getGroupCount() == 1);
            JobTestSupport.layout(list);
            throw new AssertionError("the day row showed");
        } catch (NumberFormatException hiddenPattern) {
            under.get().findViewById(R.id.animatedExpand).setVisibility(View.GONE);
            String stack = java.util.Arrays.toString(hiddenPattern.getStackTrace());
            assertTrue(stack, stack.indexOf("CommonUtils.daysBetween") < stack.indexOf("MyReportAdapter3.getGroupView"));
        }
    }

    @Test
    public void openReportTypeOpensTheFormThatHandsTheReportIn() throws Exception {
        long now = System.currentTimeMillis();
        long formId = 77311;
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getForms() + "/field",
                "{\"form_id\":" + formId + ",\"field_name\":\"summary\",\"title\":\"本周总结\",\"field_type\":\"text\","
                        + "\"is_display\":1,\"is_must\":0,\"is_readonly\":0,"
                        + "\"is_unique\":0,\"is_delete\":0,\"is_system\":0,\"is_half\":0,\"order\":1}");
        company("/Report/UserForm", "{\"type\":2,\"is_open\":1,\"report_id\":77312,\"form_id\":\"" + formId + "\","
                + "\"report_time\":" + (now - 3600000L) + ",\"normal_end_time\":" + (now + 3600000L)
                + ",\"writeup_end_time\":" + (now + 7200000L) + ",\"common_user\":[{\"id\":\"" + colleague + "\",\"type\":1}]}");

        WorkReportAllTypeAcitivity types = JobTestSupport.open(WorkReportAllTypeAcitivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkReportAllTypeAcitivity.class));
        RecyclerView list = (RecyclerView) types.findViewById(R.id.work_alltype_rc);
        await("the open type", () -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.rl_work_report_day).performClick();
        ReportCreateActivity create = JobTestSupport.next(types, ReportCreateActivity.class);
        await("the report form", () -> shows(create, "本周总结"));

        EditText summary = first(create.getWindow().getDecorView(), EditText.class);
        assertNotNull(summary);
        summary.setText("完成了周报");
        // the title bar's send item (its word is hidden in the first commit)
        sendItem(create.getWindow().getDecorView()).performClick();
        await("handed in", create::isFinishing);
        JsonObject report = null;
        for (JsonObject params : StubServers.http().received("/Report/Report")) {
            if (params.has("content")) {
                report = params;
            }
        }
        assertNotNull(report);
        assertEquals("77312", report.get("id").getAsString());
        assertTrue(report.toString(), report.toString().contains("完成了周报"));
        assertTrue(report.toString(), report.getAsJsonArray("send_user").toString().contains(String.valueOf(colleague)));
    }

    /** The text item of the title bar that takes clicks. */
    private static View sendItem(View view) {
        android.support.v7.widget.Toolbar bar = first(view, android.support.v7.widget.Toolbar.class);
        assertNotNull(bar);
        View item = clickableText(bar);
        assertNotNull(item);
        return item;
    }

    private static View clickableText(View view) {
        if (view instanceof TextView && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean asked(String module) {
        for (JsonObject params : StubServers.http().received("/Report/Report")) {
            if (params.has("module_type") && module.equals(params.get("module_type").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The row (the clickable parent) of the first view with that id under the list. */
    private static View clickable(ViewGroup list, int id) {
        View view = list.findViewById(id);
        assertNotNull(view);
        while (!view.hasOnClickListeners()) {
            ViewParent parent = view.getParent();
            assertTrue(parent instanceof View && parent != list);
            view = (View) parent;
        }
        return view;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

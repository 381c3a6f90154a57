package com.xm258.workspace.datacenter.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xm258.customstage.manager.MenuNavigationManager;
import com.xm258.im2.IMModel;
import com.xm258.im2.controller.activity.BriefReportActivity;
import com.xm258.im2.controller.activity.BriefReportDetailActivity;
import com.xm258.im2.utils.UserUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.util.PermissionHelper;
import com.xm258.user.UserManager;
import com.xm258.webviewplugin.action.PickDatePlugin;
import com.xm258.workspace.datacenter.activity.BrainMan.BizShaoziActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.BizWorkRestActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.BrainManMainActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.CompanyInternalActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.ExcellentEmployeeActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.OrgQuantityActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.RecruitActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.ResigningEmployeeActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.TeamQuantityActivity;
import com.xm258.workspace.utils.ApiPrefixProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data centre's screens as its menu routes, its web pages' "报表" button, the people-and-organisation
 * menu and the web pages' date picker open them: each advanced search shows the statistics fields that
 * the server keeps for its module.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCenterJobsTest {

    @Before
    public void login() {
        JobTestSupport.login();
    }

    @After
    public void logout() {
        PermissionDataManager.clearInstance();
        JobTestSupport.logout();
    }

    /** Opens a menu route as the workspace menu does. */
    private static <T extends Activity> T route(String route, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(route, MenuNavigationManager.getInstance().tryOpenModule(app, null, route, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return JobTestSupport.open(type, intent);
    }

    private static void field(String module, String key, String name) throws Exception {
        JobTestSupport.post(ApiPrefixProvider.getApiPrefix() + "/Data/fields",
                "{\"key\":\"" + key + "\",\"name\":\"" + name + "\",\"module\":\"" + module + "\"}");
    }

    /** The search lists the server's field under its "项目" section, checked. */
    private static void showsField(final AdvancedSortActivity search, final String name) {
        await(name + " listed", () -> search.sections.get(1).size() > 0);
        assertEquals(name, search.sections.get(1).get(0).getValue());
        assertTrue(search.sections.get(1).get(0).getIsCheck());
    }

    /** The data-centre page of the route, whose "报表" button opens the module's search. */
    private static <T extends AdvancedSortActivity> T searchOfPage(String route, Class<T> type) {
        DataCenterWebViewActivity page = route(route, DataCenterWebViewActivity.class);
        withText(page.getWindow().getDecorView(), "报表").performClick();
        return JobTestSupport.next(page, type);
    }

    @Test
    public void approvalPageOpensTheApprovalSearch() throws Exception {
        field("approve", "approve_num", "审批单数");
        ApprovalAdvancedSearchActivity search = searchOfPage("datecenter.approve", ApprovalAdvancedSearchActivity.class);
        showsField(search, "审批单数");
        assertTrue(shows(search, "审批数据"));
    }

    @Test
    public void attendancePageOpensTheAttendanceSearch() throws Exception {
        field("attendance", "late_num", "迟到次数");
        AttendanceAdvancedSearchActivity search = searchOfPage("datecenter.attendance", AttendanceAdvancedSearchActivity.class);
        showsField(search, "迟到次数");
    }

    @Test
    public void imPageOpensTheChatSearch() throws Exception {
        field("im", "msg_num", "消息条数");
        IMAdvancedSearchActivity search = searchOfPage("datecenter.im", IMAdvancedSearchActivity.class);
        showsField(search, "消息条数");
    }

    @Test
    public void teamPageOpensTheTeamSearch() throws Exception {
        field("team", "member_num", "团队人数");
        TeamAdvancedSearchActivity search = searchOfPage("datecenter.team", TeamAdvancedSearchActivity.class);
        showsField(search, "团队人数");
    }

    @Test
    public void peopleMenuShowsOnlyGrantedEntriesAndOpensThem() throws Exception {
        JobTestSupport.post(PermissionHelper.getPermissionApi() + "/User/" + UserManager.getInstance().getUserId()
                + "/version", "{\"version\":" + (int) (System.nanoTime() % 1000000000) + ",\"permissions\":[7181,7185]}");
        // the grants as the workspace loads them after the grants above (not those the login asked for)
        PermissionDataManager.clearInstance();
        final boolean[] fetched = {false};
        PermissionDataManager.getInstance().asyncFetchWorkspacePermissionFromHttp(
                new com.xm258.common.interfaces.HttpInterface<List<Long>>() {
                    @Override
                    public void onSuccess(List<Long> permissions) {
                        fetched[0] = true;
                    }

                    @Override
                    public void onFail(String message) {
                        fetched[0] = true;
                    }
                });
        await("permissions", () -> fetched[0]);

        BrainManMainActivity main = route("manage_staff", BrainManMainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_brain_man_excellent_employee).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_brain_man_recruit).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_brain_man_team).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_brain_man_bz_shaozi).getVisibility());

        main.findViewById(R.id.rl_brain_man_recruit).performClick();
        JobTestSupport.next(main, RecruitActivity.class);
    }

    @Test
    public void excellentEmployeeRouteShowsItsFields() throws Exception {
        field("biz_employee", "score", "综合得分");
        showsField(route("manage_staff.perfect", ExcellentEmployeeActivity.class), "综合得分");
    }

    @Test
    public void resigningEmployeeRouteShowsItsFieldsAndTypes() throws Exception {
        field("biz_fire", "fire_num", "离职人数");
        ResigningEmployeeActivity search = route("manage_staff.leave", ResigningEmployeeActivity.class);
        showsField(search, "离职人数");
        assertFalse(search.sections.get(2).isEmpty());
    }

    @Test
    public void teamQuantityRouteShowsItsFields() throws Exception {
        field("biz_team_quantity", "team_score", "团队得分");
        showsField(route("manage_staff.team", TeamQuantityActivity.class), "团队得分");
    }

    @Test
    public void orgQuantityRouteShowsItsFields() throws Exception {
        field("biz_org", "depth", "组织层级");
        showsField(route("manage_staff.department", OrgQuantityActivity.class), "组织层级");
    }

    @Test
    public void recruitRouteShowsItsFields() throws Exception {
        field("biz_recruit", "hire_num", "入职人数");
        showsField(route("manage_staff.invite", RecruitActivity.class), "入职人数");
    }

    @Test
    public void companyInternalRouteShowsItsFields() throws Exception {
        field("biz_company_internal", "risk", "风险项");
        showsField(route("manage_staff.company", CompanyInternalActivity.class), "风险项");
    }

    @Test
    public void workRestRouteShowsItsFields() throws Exception {
        field("biz_work_rest", "overtime", "加班时长");
        showsField(route("manage_staff.offduty", BizWorkRestActivity.class), "加班时长");
    }

    @Test
    public void whistleRouteShowsItsFields() throws Exception {
        field("biz_shaozi", "login_num", "登录次数");
        BizShaoziActivity search = route("manage_staff.whistle", BizShaoziActivity.class);
        showsField(search, "登录次数");
        assertTrue(shows(search, "企业使用"));
    }

    @Test
    public void crmTotalRouteShowsTheSalesModulesFirstTab() throws Exception {
        JobTestSupport.post(UserManager.getInstance().getHttpApi() + "/General/TabUrl",
                "{\"module_id\":\"sale\",\"title\":\"销售漏斗\",\"url\":\"" + UserManager.getInstance().getHttpApi() + "/sale/page\"}");
        CRMSalesSearchActivity tabs = route("crm.total", CRMSalesSearchActivity.class);
        await("first tab", () -> shows(tabs, "销售漏斗"));
    }

    @Test
    public void serviceTotalRouteShowsTheServiceModulesFirstTab() throws Exception {
        JobTestSupport.post(UserManager.getInstance().getHttpApi() + "/General/TabUrl",
                "{\"module_id\":\"service\",\"title\":\"服务统计\",\"url\":\"" + UserManager.getInstance().getHttpApi() + "/service/page\"}");
        CRMServiceSearchActivity tabs = route("service.total", CRMServiceSearchActivity.class);
        await("first tab", () -> shows(tabs, "服务统计"));
    }

    @Test
    public void drpTotalRouteShowsNoDataWithoutTabs() {
        DRPAdvanceSearchActivity tabs = route("drp.total", DRPAdvanceSearchActivity.class);
        await("empty message", () -> shows(tabs, "无数据"));
    }

    @Test
    public void classifyRowOpensTheCrmSearchWithItsModuleAndProducts() throws Exception {
        field("sale_total", "amount", "成交金额");
        JobTestSupport.post(ApiPrefixProvider.getApiPrefix() + "/Data/pipeline", "{\"name\":\"标准流程\"}");
        HashMap<String, String> row = new HashMap<>();
        row.put("name", "销售简报");
        row.put("module", "sale_total");
        ArrayList<Map<String, String>> rows = new ArrayList<>();
        rows.add(row);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyActivity.class);
        intent.putExtra("title", "分类统计");
        intent.putExtra("list", (Serializable) rows);
        intent.putExtra("class_name", CRMAdvancedSearchActivity.class.getName());
        ClassifyActivity classify = JobTestSupport.open(ClassifyActivity.class, intent);

        ListView list = (ListView) classify.findViewById(R.id.lv_data);
        assertTrue(shows(list, "销售简报"));
        list.getChildAt(0).performClick();
        CRMAdvancedSearchActivity search = JobTestSupport.next(classify, CRMAdvancedSearchActivity.class);
        showsField(search, "成交金额");
        await("products", () -> search.sections.get(2).size() == 2);
        assertEquals("标准流程", search.sections.get(2).get(1).getValue());
        assertTrue(shows(search, "销售简报"));
    }

    @Test
    public void briefAdvancedButtonOpensTheModulesSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataCenterActivity.class);
        intent.putExtra("module", "approve");
        DataCenterActivity brief = JobTestSupport.open(DataCenterActivity.class, intent);
        assertTrue(shows(brief, "对象"));
        withText(brief.getWindow().getDecorView(), "高级").performClick();
        JobTestSupport.next(brief, ApprovalAdvancedSearchActivity.class);
    }

    @Test
    public void searchMoreMenuShowsItsTitle() {
        SearchMoreMenuActivity menu = JobTestSupport.open(SearchMoreMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchMoreMenuActivity.class));
        assertTrue(shows(menu, "查找更多"));
    }

    @Test
    public void webDatePickerAsksForADateBeforeItCloses() {
        DataCenterMainActivity host = JobTestSupport.open(DataCenterMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DataCenterMainActivity.class));
        new PickDatePlugin(host, new WebView(host)).setParams("{\"isRange\":0,\"dateType\":0,\"selected\":{\"date\":0}}");
        CustomPickerTimeActivity picker = JobTestSupport.next(host, CustomPickerTimeActivity.class);
        assertEquals(View.GONE, picker.findViewById(R.id.tv_end_time).getVisibility());
        assertTrue(shows(picker, "按日查看"));

        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void webYearRangeEndsAtTheEndOfItsLastYear() {
        DataCenterMainActivity host = JobTestSupport.open(DataCenterMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DataCenterMainActivity.class));
        WebView web = new WebView(host);
        new PickDatePlugin(host, web).execute("{\"callback\":\"picked\",\"params\":{\"isRange\":1,\"dateType\":3,\"selected\":{\"date\":0,\"begin\":0,\"end\":0}}}");
        CustomPickerTimeActivity picker = JobTestSupport.next(host, CustomPickerTimeActivity.class);
        // this year as the begin and as the end, as the year wheels open on it
        for (int field : new int[]{R.id.tv_begin_time, R.id.tv_end_time}) {
            picker.findViewById(field).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        }
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Calendar yearEnd = Calendar.getInstance();
        yearEnd.set(yearEnd.get(Calendar.YEAR), Calendar.DECEMBER, 31, 23, 59, 59);
        yearEnd.set(Calendar.MILLISECOND, 999);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"end\":" + yearEnd.getTimeInMillis()));
    }

    @Test
    public void aBriefReportsFigureOpensTheSheetOfItsModule() throws Exception {
        field("attendance", "out_work_num", "外出次数");
        // an out-work punch of mine, made earlier on my own client
        JobTestSupport.post(ApiPrefixProvider.getApiPrefix() + "/Attendance/OutWork", "{\"address\":\"人民大道200号\",\"address_xy\":[121.4737,31.2304]}");
        // the secretary's daily brief, whose params are the data centre's request for me
        JsonObject params = new JsonObject();
        params.addProperty("ids", String.valueOf(UserManager.getInstance().getUserId()));
        params.addProperty("indexFields", "out_work_num");
        JsonObject extra = new JsonParser().parse("{\"title\":\"考勤日报\",\"timeType\":1,\"text\":[{\"key\":\"attendance\",\"name\":\"考勤\","
                + "\"values\":[{\"name\":\"外出次数\",\"value\":\"1\"}]}]}").getAsJsonObject();
        extra.addProperty("params", params.toString());
        JsonObject message = new JsonObject();
        message.addProperty("briefreportId", "91");
        message.addProperty("moduleType", 1);
        message.addProperty("title", "考勤日报");
        message.addProperty("extra", extra.toString());
        message.addProperty("isRead", 0);
        message.addProperty("insertTime", System.currentTimeMillis());
        JobTestSupport.post(UserUtils.getHttpApi() + "/BriefReport/Message", message.toString());

        BriefReportActivity list = JobTestSupport.open(BriefReportActivity.class, new Intent(RuntimeEnvironment.getApplication(), BriefReportActivity.class));
        await("the brief", () -> shows(list, "外出次数"));
        withText(list.getWindow().getDecorView(), "外出次数").performClick();
        BriefReportDetailActivity detail = JobTestSupport.next(list, BriefReportDetailActivity.class);
        await("the brief's figures", () -> shows(detail, "外出次数"));
        withText(detail.getWindow().getDecorView(), "外出次数").performClick();
        DataSheetActivity sheet = JobTestSupport.next(detail, DataSheetActivity.class);
        WebView web = (WebView) sheet.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        await("the statistics drawn", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:setData"));
        String sheetData = shadowOf(web).getLastLoadedUrl();
        assertTrue(sheetData, sheetData.contains("外出次数") && sheetData.contains("\"showVal\":\"1\""));
        IMModel.destroy();
    }

    /** The view that takes the clicks of the text that the view shows (the text or a parent). */
    private static View withText(View view, String text) {
        View found = find(view, text);
        assertNotNull("no view shows " + text, found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found;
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
}

package com.xm258.workspace.datacenter.activity;

import static com.xm258.JobTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.activity.other.datePickerActivity.DatePickActivity;
import com.xm258.customstage.manager.MenuNavigationManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.UserCheckedActivity;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.JobTestSupport;
import com.xm258.workspace.datacenter.activity.BrainMan.BizWorkRestActivity;
import com.xm258.workspace.datacenter.model.request.StatisticsRequestModel;
import com.xm258.workspace.utils.ApiPrefixProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

/**
 * An advanced search as the data centre page's "报表" button opens it: its fields come from the
 * stand-in server, its object from the user picker, and completing it opens the data sheet, which
 * hands the server's statistics of that request to its page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSearchJobsTest {

    @Before
    public void login() {
        JobTestSupport.login();
    }

    @After
    public void logout() {
        JobTestSupport.logout();
    }

    @Test
    public void attendanceSearchOpensTheSheetOfThePickedColleaguesCounts() throws Exception {
        String api = ApiPrefixProvider.getApiPrefix();
        JobTestSupport.post(api + "/Data/fields", "{\"key\":\"out_work_num\",\"name\":\"外出次数\",\"module\":\"attendance\"}");
        // an out-work punch of mine, made earlier on my own client
        JobTestSupport.post(api + "/Attendance/OutWork", "{\"address\":\"人民大道200号\",\"address_xy\":[121.4737,31.2304],\"comment\":\"拜访客户\"}");
        JobTestSupport.syncUsers();

        DataCenterWebViewActivity page = (DataCenterWebViewActivity) JobTestSupport.open(DataCenterWebViewActivity.class,
                routeIntent("datecenter.attendance"));
        withText(page.getWindow().getDecorView(), "报表").performClick();
        AttendanceAdvancedSearchActivity search = JobTestSupport.next(page, AttendanceAdvancedSearchActivity.class);
        await("fields loaded", () -> search.sections.get(1).size() == 1);
        assertEquals("外出次数", search.sections.get(1).get(0).getValue());

        // with no object chosen the sheet does not open
        search.findViewById(R.id.bt_complete).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());

        pickMyself(search);

        search.findViewById(R.id.bt_complete).performClick();
        DataSheetActivity sheet = JobTestSupport.next(search, DataSheetActivity.class);
        // the sheet hands the server's statistics to its page: my row counts my one out-work punch
        WebView web = (WebView) sheet.findViewById(R.id.webview);
        // the page's load ends (Robolectric loads no page of its own)
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        await("the statistics drawn", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:setData"));
        String sheetData = shadowOf(web).getLastLoadedUrl();
        assertTrue(sheetData, sheetData.contains("外出次数") && sheetData.contains("\"showVal\":\"1\""));
    }

    @Test
    public void staffRouteOpensTheSheetOfThePickedColleaguesStatistics() throws Exception {
        JobTestSupport.post(ApiPrefixProvider.getApiPrefix() + "/Data/fields", "{\"key\":\"overtime_num\",\"name\":\"加班次数\",\"module\":\"biz_work_rest\"}");
        JobTestSupport.syncUsers();

        BizWorkRestActivity search = (BizWorkRestActivity) JobTestSupport.open(BizWorkRestActivity.class,
                routeIntent("manage_staff.offduty"));
        await("fields loaded", () -> search.sections.get(1).size() == 1);
        pickMyself(search);

        search.findViewById(R.id.bt_complete).performClick();
        DataSheetActivity sheet = JobTestSupport.next(search, DataSheetActivity.class);
        WebView web = (WebView) sheet.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        await("the statistics drawn", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:setData"));
        // the field's title and my row (my name, no overtime kept for me) as the server computes them
        String sheetData = shadowOf(web).getLastLoadedUrl();
        assertTrue(sheetData, sheetData.contains("加班次数") && sheetData.contains("[[{\"showVal\":\"admin\",\"realVal\":\"admin\"},{\"showVal\":\"0\",\"realVal\":\"0\"}]]"));
    }

    @Test
    public void customRangeOfDaysOpensTheSheetOfThatRange() throws Exception {
        JobTestSupport.post(ApiPrefixProvider.getApiPrefix() + "/Data/fields", "{\"key\":\"overtime_num\",\"name\":\"加班次数\",\"module\":\"biz_work_rest\"}");
        JobTestSupport.syncUsers();
        BizWorkRestActivity search = (BizWorkRestActivity) JobTestSupport.open(BizWorkRestActivity.class,
                routeIntent("manage_staff.offduty"));
        await("fields loaded", () -> search.sections.get(1).size() == 1);
        pickMyself(search);

        // the last seven days as a custom period of days
        JobTestSupport.layout(search.getWindow().getDecorView());
        withText(search.getWindow().getDecorView(), "+自定义时间").performClick();
        DatePickActivity picker = JobTestSupport.next(search, DatePickActivity.class);
        Calendar end = Calendar.getInstance();
        Calendar start = (Calendar) end.clone();
        start.add(Calendar.DATE, -7);
        ((DatePicker) picker.findViewById(R.id.dp_start)).updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        ((DatePicker) picker.findViewById(R.id.dp_end)).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        JobTestSupport.clickableWithText(picker.getWindow().getDecorView(), "确定").performClick();

        search.findViewById(R.id.bt_complete).performClick();
        DataSheetActivity sheet = JobTestSupport.next(search, DataSheetActivity.class);
        StatisticsRequestModel request = (StatisticsRequestModel) sheet.getIntent().getSerializableExtra("data");
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        assertEquals(1, request.getTimeType());
        assertEquals(day.format(start.getTime()) + "-" + day.format(end.getTime()), request.getTimeValue());
    }

    /** The object section's button opens the user picker, where I pick myself once its list is loaded. */
    private static void pickMyself(AdvancedSortActivity search) {
        JobTestSupport.layout(search.getWindow().getDecorView());
        withText(search.getWindow().getDecorView(), "+选择一个或者多个同事查询").performClick();
        UserCheckedActivity picker = JobTestSupport.next(search, UserCheckedActivity.class);
        // the picker loads its list half a second after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        UserManager.getInstance().getUserDataManager().addChecked(UserItem.createContact(String.valueOf(UserManager.getInstance().getUserId())));
        picker.findViewById(R.id.tv_confirm).performClick();
        await("me as the object", () -> search.sections.get(0).size() == 1);
    }

    /** The intent that a data-centre route of the workspace menu starts. */
    private static Intent routeIntent(String route) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(route, MenuNavigationManager.getInstance().tryOpenModule(app, null, route, null));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void dataCentreRowOpensItsPageWhoseSheetButtonOpensItsSearch() {
        DataCenterMainActivity main = Robolectric.buildActivity(DataCenterMainActivity.class).setup().get();
        main.findViewById(R.id.rl_data_task).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(DataCenterWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/task", page.getStringExtra("url"));

        DataCenterWebViewActivity web = Robolectric.buildActivity(DataCenterWebViewActivity.class, page).setup().get();
        withText(web.getWindow().getDecorView(), "报表").performClick();
        Intent search = shadowOf(web).getNextStartedActivity();
        assertEquals(TaskAdvancedSearchActivity.class.getName(), search.getComponent().getClassName());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.xm258.hr;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.open;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.hr.HrRecruitJobsTest.grant;
import static com.xm258.hr.HrRecruitJobsTest.layout;
import static com.xm258.hr.HrRecruitJobsTest.row;
import static com.xm258.hr.HrRecruitJobsTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telnozo.util.HashUtil;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.customstage.config.CustomStageRoutes;
import com.xm258.hr.controller.activity.MySalaryActivity;
import com.xm258.hr.controller.activity.SalaryAddActivity;
import com.xm258.hr.controller.activity.SalaryManagerActivity;
import com.xm258.hr.controller.activity.SalaryMemberListActivity;
import com.xm258.hr.controller.activity.SalarySendActivity;
import com.xm258.hr.controller.activity.SalarySheetActivity;
import com.xm258.hr.controller.activity.UserSalaryDetailActivity;
import com.xm258.hr.controller.activity.UserSalaryEditActivity;
import com.xm258.hr.controller.activity.UserSalaryLogActivity;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.SalaryDetail;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServers;

/**
 * The salary screens of HR as the app reaches them (the HR menu's salary route, the sheet list, a
 * sheet's members), with a logged-in user who may manage salaries, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HrSalaryJobsTest {

    private static int made;

    private String mark;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.login();
        mark = "S" + System.nanoTime() % 100000 + (++made);
        grant(7011, 7012, 7015, 7189);
        // the salary password that the company's admin set (the server keeps its hash)
        store("/salary/security", "{\"password\":\"" + HashUtil.hash("135790") + "\"}");
    }

    @After
    public void tearDown() {
        PermissionDataManager.clearInstance();
        HRDataManager.clearInstance();
        JobTestSupport.logout();
    }

    /** A salary sheet (status 1: sent) with one member, as the company's admin made it. */
    private long[] sheetWithMember(int status) throws Exception {
        long sheet = store("/salary", "{\"name\":\"" + mark + "月工资\",\"status\":" + status + ",\"insert_time\":"
                + System.currentTimeMillis() / 1000 + ",\"send_time\":" + System.currentTimeMillis() / 1000 + "}");
        long member = store("/salary/" + sheet + "/user", "{\"uid\":" + UserManager.getInstance().getUserId()
                + ",\"username\":\"" + mark + "员工\",\"should_pay\":\"8000\",\"actual_pay\":\"7600\",\"status\":" + status
                + ",\"form_rule\":[{\"field_name\":\"should_pay\",\"title\":\"应发\",\"field_type\":\"number\",\"is_system\":1},"
                + "{\"field_name\":\"actual_pay\",\"title\":\"实发\",\"field_type\":\"number\",\"is_system\":1}]}");
        return new long[]{sheet, member};
    }

    @Test
    public void salaryRouteShowsTheGrantedEntriesAndOpensThem() {
        assertEquals(SalaryManagerActivity.class, CustomStageRoutes.getRouteActivities().get("hr.salary"));
        SalaryManagerActivity main = open(SalaryManagerActivity.class, new Intent());
        RecyclerView entries = (RecyclerView) main.findViewById(R.id.rv_salary_main);
        layout(entries);
        assertEquals(2, entries.getChildCount());
        entries.getChildAt(0).performClick();
        assertEquals(SalarySheetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        entries.getChildAt(1).performClick();
        assertEquals(MySalaryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sheetListShowsTheSheetsAndOpensAnUnsentOnesMembers() throws Exception {
        sheetWithMember(0);
        SalarySheetActivity sheets = open(SalarySheetActivity.class, new Intent());
        ExpandableListView list = (ExpandableListView) sheets.findViewById(R.id.salary_manager_expand_lv);
        await("the sheet", () -> {
            for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
                android.view.View group = list.getExpandableListAdapter().getGroupView(g, false, null, list);
                if (shows(group, mark + "月工资")) {
                    group.findViewById(R.id.rl_salary).performClick();
                    return true;
                }
            }
            return false;
        });
        SalarySendActivity send = next(sheets, SalarySendActivity.class);
        await("the member", () -> shows(send, mark + "员工"));
    }

    @Test
    public void sentSheetOpensItsMemberList() throws Exception {
        sheetWithMember(1);
        SalarySheetActivity sheets = open(SalarySheetActivity.class, new Intent());
        ExpandableListView list = (ExpandableListView) sheets.findViewById(R.id.salary_manager_expand_lv);
        await("the sheet", () -> {
            for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
                android.view.View group = list.getExpandableListAdapter().getGroupView(g, false, null, list);
                if (shows(group, mark + "月工资")) {
                    group.findViewById(R.id.rl_salary).performClick();
                    return true;
                }
            }
            return false;
        });
        SalaryMemberListActivity members = next(sheets, SalaryMemberListActivity.class);
        await("the member", () -> shows(members, mark + "员工"));
    }

    @Test
    public void memberRowOpensTheMembersSalaryBehindThePassword() throws Exception {
        long[] made = sheetWithMember(0);
        SalarySendActivity send = open(SalarySendActivity.class, new Intent()
                .putExtra("wages_name", mark + "月工资").putExtra("wages_id", made[0]));
        row(send, mark + "员工").performClick();
        UserSalaryDetailActivity detail = next(send, UserSalaryDetailActivity.class);
        assertEquals(made[1], detail.getIntent().getLongExtra("SALARY_DETAIL_ID", 0));
        // a salary is shown only behind the salary password that the company set
        await("the password screen", () -> shows(detail, "输入查询密码"));
        ((android.widget.EditText) detail.findViewById(R.id.edit_hr_pwd)).setText("135790");
        detail.findViewById(R.id.btn_hr_confirm).performClick();
        await("the pay", () -> shows(detail, "7600"));
    }

    @Test
    public void addingToASheetSendsTheNewMembersPay() throws Exception {
        HrRecruitJobsTest.formField(91201, 12, "should_pay", "应发薪资");
        long[] made = sheetWithMember(0);
        SalaryAddActivity.start(RuntimeEnvironment.getApplication(), made[0]);
        SalaryAddActivity add = next(Robolectric.buildActivity(android.app.Activity.class).get(), SalaryAddActivity.class);
        await("the pay field", () -> shows(add, "应发薪资"));
        ((com.xm258.form.controller.fragment.FormFragment) add.getSupportFragmentManager().findFragmentById(R.id.fl_wages_container))
                .saveValueForIdentifier("9100", "should_pay");
        add.getCustomItemsView().getChildAt(0).performClick();
        await("sent", () -> StubServers.http().received("/hr/salary/" + made[0] + "/user").size() > 1);
        await("closed", add::isFinishing);
        List<JsonObject> sent = StubServers.http().received("/hr/salary/" + made[0] + "/user");
        assertEquals("9100", sent.get(sent.size() - 1).get("should_pay").getAsString());
    }

    @Test
    public void editingAMembersPaySendsTheChange() throws Exception {
        long[] made = sheetWithMember(0);
        SalaryDetail detail = new Gson().fromJson("{\"id\":" + made[1] + ",\"salary_id\":" + made[0] + ",\"uid\":1,\"status\":0,"
                + "\"should_pay\":\"8000\",\"actual_pay\":\"7600\",\"form_rule\":[{\"field_name\":\"actual_pay\","
                + "\"title\":\"实发\",\"field_type\":\"text\",\"is_system\":1}]}", SalaryDetail.class);
        UserSalaryEditActivity.start(RuntimeEnvironment.getApplication(), made[0], made[1], detail);
        UserSalaryEditActivity edit = next(Robolectric.buildActivity(android.app.Activity.class).get(), UserSalaryEditActivity.class);
        await("the pay", () -> shows(edit, "7600"));
        ((com.xm258.form.controller.fragment.FormFragment) edit.getSupportFragmentManager().findFragmentById(R.id.fl_wages_container))
                .saveValueForIdentifier("7700", "actual_pay");
        edit.getCustomItemsView().getChildAt(0).performClick();
        await("sent", () -> StubServers.http().received("/hr/salary/" + made[0] + "/user").size() > 1);
        await("closed", edit::isFinishing);
        List<JsonObject> sent = StubServers.http().received("/hr/salary/" + made[0] + "/user");
        assertEquals("7700", sent.get(sent.size() - 1).get("actual_pay").getAsString());
    }

    @Test
    public void aChangeLogOfTheDetailShowsTheSalaryItLeft() throws Exception {
        long[] made = sheetWithMember(1);
        // the company's admin changed the member's pay, which leaves a log
        java.util.HashMap<String, Object> change = new java.util.HashMap<>();
        change.put("id", made[1]);
        change.put("actual_pay", "7700");
        java.util.concurrent.atomic.AtomicBoolean changed = new java.util.concurrent.atomic.AtomicBoolean();
        HRDataManager.getInstance().editUserSalaryDetail(made[0], change, new com.xm258.im2.model.core.IMResultListener() {
            @Override
            public void onSuccess() {
                changed.set(true);
            }

            @Override
            public void onError(String error) {
            }
        });
        await("pay changed", changed::get);
        UserSalaryDetailActivity.start(RuntimeEnvironment.getApplication(), made[0], made[1], false);
        UserSalaryDetailActivity detail = next(Robolectric.buildActivity(android.app.Activity.class).get(), UserSalaryDetailActivity.class);
        await("the password screen", () -> shows(detail, "输入查询密码"));
        ((android.widget.EditText) detail.findViewById(R.id.edit_hr_pwd)).setText("135790");
        detail.findViewById(R.id.btn_hr_confirm).performClick();
        await("the log row", () -> detail.findViewById(R.id.ly_wages_log) != null
                && ((android.view.ViewGroup) detail.findViewById(R.id.ly_wages_log)).getChildCount() > 0);
        ((android.view.ViewGroup) detail.findViewById(R.id.ly_wages_log)).getChildAt(0).performClick();
        UserSalaryLogActivity log = next(detail, UserSalaryLogActivity.class);
        await("the log", () -> shows(log, "7700"));
        // the log is asked for by its own id, not the member's
        org.junit.Assert.assertNotEquals(made[1], StubServers.http().received("/hr/salary/" + made[0] + "/log").get(0).get("id").getAsLong());
    }

    @Test
    public void aWrongSalaryPasswordKeepsThePayHidden() throws Exception {
        long[] made = sheetWithMember(0);
        UserSalaryDetailActivity.start(RuntimeEnvironment.getApplication(), made[0], made[1], true);
        UserSalaryDetailActivity detail = next(Robolectric.buildActivity(android.app.Activity.class).get(), UserSalaryDetailActivity.class);
        await("the password screen", () -> shows(detail, "输入查询密码"));
        ((android.widget.EditText) detail.findViewById(R.id.edit_hr_pwd)).setText("246800");
        detail.findViewById(R.id.btn_hr_confirm).performClick();
        await("checked", () -> !StubServers.http().received("/hr/salary/security").isEmpty());
        JobTestSupport.settle();
        assertEquals(true, HRDataManager.getInstance().isNeedPwd());
        assertEquals(false, shows(detail, "7600"));
    }

    @Test
    public void anEmployeeConfirmsTheSalarySentToThem() throws Exception {
        long[] made = sheetWithMember(2);
        // as the employee's own salary list opens it: not for editing
        UserSalaryDetailActivity.start(RuntimeEnvironment.getApplication(), made[0], made[1], false);
        UserSalaryDetailActivity detail = next(Robolectric.buildActivity(android.app.Activity.class).get(), UserSalaryDetailActivity.class);
        await("the password screen", () -> shows(detail, "输入查询密码"));
        ((android.widget.EditText) detail.findViewById(R.id.edit_hr_pwd)).setText("135790");
        detail.findViewById(R.id.btn_hr_confirm).performClick();
        await("the pay", () -> shows(detail, "7600"));
        android.widget.Button confirm = (android.widget.Button) detail.findViewById(R.id.foot_menu_left);
        assertEquals("确认", confirm.getText().toString());
        confirm.performClick();
        await("confirmed", () -> !StubServers.http().received("/hr/salary/" + made[0] + "/notify").isEmpty());
        assertEquals(3, StubServers.http().received("/hr/salary/" + made[0] + "/notify").get(0).get("type").getAsInt());
    }

    @Test
    public void renamingASheetClosesTheKeyboardWithTheDialog() throws Exception {
        sheetWithMember(0);
        SalarySheetActivity sheets = open(SalarySheetActivity.class, new Intent());
        ExpandableListView list = (ExpandableListView) sheets.findViewById(R.id.salary_manager_expand_lv);
        await("the sheet", () -> {
            for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
                if (shows(list.getExpandableListAdapter().getGroupView(g, false, null, list), mark + "月工资")) {
                    list.getExpandableListAdapter().getChildView(g, 0, true, null, list).findViewById(R.id.ly_wages_rename).performClick();
                    return true;
                }
            }
            return false;
        });
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_cloud_disk_rename)).setText(mark + "新名");
        rename.findViewById(R.id.bt_submit_cloud_disk_rename).performClick();
        assertFalse(shadowOf((InputMethodManager) sheets.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}

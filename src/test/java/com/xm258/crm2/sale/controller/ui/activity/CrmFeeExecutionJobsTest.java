package com.xm258.crm2.sale.controller.ui.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.crm2.sale.controller.ui.activity.CrmOrderJobsTest.formField;
import static com.xm258.crm2.sale.controller.ui.activity.CrmOrderJobsTest.rows;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleCustomerJobsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.fragment.ThemeFragment;
import com.xm258.crm2.sale.manager.dataManager.ExecutionDataManager;
import com.xm258.crm2.sale.manager.dataManager.FeeDataManager;
import com.xm258.crm2.sale.model.bean.FeeBean;
import com.xm258.crm2.sale.model.bean.FeeListBean;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.customstage.config.CustomStageRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The fee screens (the fee list of the custom stage route "crm.sale_fee", adding and editing a fee)
 * and the execution screens (a customer's work records: create and detail) of the sales CRM, against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmFeeExecutionJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.login();
    }

    @After
    public void tearDown() {
        CrmOrderJobsTest.settle();
        JobTestSupport.logout();
    }

    @SuppressWarnings("unchecked")
    static FeeListActivity openFeeList() {
        Class<? extends Activity> screen = CustomStageRoutes.getRouteActivities().get("crm.sale_fee");
        return (FeeListActivity) Robolectric.buildActivity(screen).setup().get();
    }

    static FeeListBean feeRow(Activity list, long fee) {
        for (Object row : rows(list)) {
            if (row instanceof FeeListBean && ((FeeListBean) row).getId() == fee) {
                return (FeeListBean) row;
            }
        }
        return null;
    }

    @Test
    public void feeListShowsTheFeesAndARowOpensTheFeeDetail() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"费用客户\"}}");
        long fee = post("/customer/fee", "{\"form_data\":{\"customer_id\":" + customer + ",\"customer_name\":\"费用客户\",\"fee_number\":\"FY-LIST-1\","
                + "\"fee_money\":\"88.5\",\"fee_type\":1,\"option_title\":{\"fee_type\":\"差旅费\"},\"approve_status\":4}}");
        FeeListActivity list = openFeeList();
        await("fee listed", () -> shows(list, "FY-LIST-1"));
        assertTrue(shows(list, CrmOrderJobsTest.today() + " 创建"));

        FeeListBean row = feeRow(list, fee);
        feeListDelegateListener(list).OnItemViewClick(row, rows(list).indexOf(row));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(FeeDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void feeListShowsAFeeMadeByAColleagueWhoHasLeft() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"离职费用客户\"}}");
        post("/customer/fee", "{\"form_data\":{\"customer_id\":" + customer + ",\"customer_name\":\"离职费用客户\",\"fee_number\":\"FY-LEFT-1\","
                + "\"fee_money\":\"12\",\"fee_type\":1,\"option_title\":{\"fee_type\":\"差旅费\"},\"approve_status\":4,\"create_uid\":9901}}");
        FeeListActivity list = openFeeList();
        await("fee listed", () -> shows(list, "FY-LEFT-1"));
    }

    @SuppressWarnings("unchecked")
    static com.xm258.core.utils.BaseItemViewDelegate.OnItemViewClickListener<FeeListBean> feeListDelegateListener(FeeListActivity list) {
        Object delegate = CrmOrderJobsTest.get(list, "feeListDelegate");
        return (com.xm258.core.utils.BaseItemViewDelegate.OnItemViewClickListener<FeeListBean>) CrmOrderJobsTest.get(delegate, "onItemClickListener");
    }

    @Test
    public void addOfTheFeeListOpensTheFeeForm() throws Exception {
        CrmSaleBizChanceJobsTest.formField(26, "fee_money", "费用金额");
        FeeListActivity list = openFeeList();
        list.onMenuItemClick(new RoboMenuItem(R.id.crm_add));
        FeeAddActivity add = next(list, FeeAddActivity.class);
        await("fee form", () -> shows(add, "费用金额"));
        JobTestSupport.firstEditText(add.getWindow().getDecorView()).setText("77.5");
        add.onRightClick();
        await("fee saved", add::isFinishing);
        FeeListActivity again = openFeeList();
        await("fee listed", () -> !rows(again).isEmpty());
        assertEquals("77.5", ((FeeListBean) rows(again).get(0)).getFee_money());
    }

    @Test
    public void feeEditShowsTheFeeThatTheDetailLoaded() throws Exception {
        CrmSaleBizChanceJobsTest.formField(26, "fee_money", "费用金额");
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"改费用客户\"}}");
        long fee = post("/customer/fee", "{\"form_data\":{\"customer_id\":" + customer + ",\"customer_name\":\"改费用客户\",\"fee_number\":\"FY-EDIT-1\","
                + "\"fee_money\":\"66.5\",\"fee_type\":1,\"option_title\":{\"fee_type\":\"差旅费\"},\"approve_status\":1}}");
        AtomicReference<FeeBean> loaded = new AtomicReference<>();
        FeeDataManager.getInstance().getFeeDetail(fee, new DataCallback<FeeBean>() {
            @Override
            public void onSuccess(FeeBean bean) {
                loaded.set(bean);
            }
        });
        await("fee loaded", () -> loaded.get() != null);
        FeeEditActivity.start(RuntimeEnvironment.getApplication(), loaded.get());
        FeeEditActivity edit = JobTestSupport.open(FeeEditActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await("fee in the edit form", () -> shows(edit, "66.5"));
    }

    @Test
    public void workRecordOfACustomerOpensTheExecutionCreateForm() throws Exception {
        formField(1101, "visit_note", "拜访记录");
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"执行客户\"}}");
        NormalCustomerDetailActivity detail = CrmCustomerStateJobsTest.openCustomer(customer, NormalCustomerDetailActivity.class);
        await("customer loaded", () -> detail.customer != null);
        detail.openCreateExecution(1101, "上门拜访");
        ExecutionCreateActivity create = next(detail, ExecutionCreateActivity.class);
        await("execution form", () -> shows(create, "拜访记录"));
    }

    @Test
    public void aCommentOnAWorkRecordIsListedUnderItInTheCustomersWorkTab() throws Exception {
        formField(1103, "visit_note", "拜访记录");
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"评论执行客户\"}}");
        // a work record as the work form sends it
        post("/customer/" + customer + "/executive", "{\"form_id\":1103,\"visit_note\":\"带去样品\"}");
        NormalCustomerDetailActivity detail = CrmCustomerStateJobsTest.openCustomer(customer, NormalCustomerDetailActivity.class);
        ThemeFragment work = (ThemeFragment) ((java.util.Map<?, ?>) CrmOrderJobsTest.get(detail, "fragments")).get("1");
        RecyclerView rows = (RecyclerView) CrmOrderJobsTest.get(work, "rv_main_list");
        await("the work record", () -> themeRow(rows) != null);
        // 评论 of the row's pop-up, typed into the tab's input panel and sent
        themeRow(rows).findViewById(R.id.iv_crm_theme_msg).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_pop_comment).performClick();
        ((EditText) CrmOrderJobsTest.get(work, "inputEdit")).setText("样品很受欢迎");
        ((View) CrmOrderJobsTest.get(work, "sendButton")).performClick();
        await("comment listed", () -> {
            JobTestSupport.layout(rows);
            return shows(rows, "样品很受欢迎");
        });
    }

    /** The work tab's first work record row, as the tab lays it out, or null while it shows none. */
    static View themeRow(RecyclerView rows) {
        JobTestSupport.layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.iv_crm_theme_msg) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void executionOfACustomerOpensItsDetail() throws Exception {
        formField(1102, "visit_result", "拜访结果");
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"执行详情客户\"}}");
        long execution = post("/customer/" + customer + "/executive", "{\"form_id\":1102,\"form_name\":\"上门拜访\","
                + "\"custom_fields\":{\"visit_result\":\"签下意向书\"},"
                + "\"form_rule\":[{\"id\":1,\"form_id\":1102,\"field_name\":\"visit_result\",\"title\":\"拜访结果\",\"field_type\":\"text\",\"is_display\":1}]}");
        AtomicBoolean synced = new AtomicBoolean();
        ExecutionDataManager.getInstance().syncExecutions(customer, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                synced.set(true);
            }
        });
        await("executions synced", synced::get);
        ExecutionDetailActivity.start(RuntimeEnvironment.getApplication(), execution, 1102);
        ExecutionDetailActivity shown = JobTestSupport.open(ExecutionDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await("execution shown", () -> shows(shown, "签下意向书"));
    }
}

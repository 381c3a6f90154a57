package com.xm258.crm2.sale.controller.ui.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.firstEditText;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.JobTestSupport.started;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleBizChanceJobsTest.formField;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleBizChanceJobsTest.save;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleBizChanceJobsTest.sent;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleCustomerJobsTest.click;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleCustomerJobsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.model.request.dto.ContactDataModel;
import com.xm258.customstage.config.CustomStageRoutes;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServers;

/**
 * The contact and follow-up screens of the sales CRM, opened the way their callers open them (the
 * customer's tabs, the contact detail, the follow-up list of the "crm.activity" route, the form
 * fields that pick a contact or a chance), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmSaleContactActiveJobsTest {

    private Application app;

    @Before
    public void setUp() {
        JobTestSupport.login();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        JobTestSupport.logout();
    }

    static long contact(long customer, String name) throws Exception {
        return post("/customer/contact", "{\"customer_id\":" + customer + ",\"name\":\"" + name
                + "\",\"mobile\":\"[\\\"13800000001\\\"]\"}");
    }

    @Test
    public void contactCreateOfACustomerSendsTheContactForThatCustomer() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"远山茶业\"}}");
        formField(2, "name", "联系人姓名");
        ContactCreateActivity.startWithType(app, ContactCreateActivity.CreateType.NORMAL_CREATE, customer);
        ContactCreateActivity create = JobTestSupport.open(ContactCreateActivity.class, started());
        await("form shown", () -> firstEditText(create.getWindow().getDecorView()) != null);
        firstEditText(create.getWindow().getDecorView()).setText("赵经理");
        save(create);
        await("sent", () -> sent("/customer/" + customer + "/contact") != null);
        assertEquals("赵经理", sent("/customer/" + customer + "/contact").get("name").getAsString());
    }

    @Test
    public void contactCreateAfterACustomerFormsContactLeftUnsavedSendsTheContact() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"远山茶业\"}}");
        formField(2, "name", "联系人姓名");
        // the new customer's form adds a contact of its own; the user backs out of it unsaved
        AtomicReference<ContactDataModel> handed = new AtomicReference<>();
        ContactCreateActivity.startWithListener(app, ContactCreateActivity.CreateType.LOCAL_CREATE, null, handed::set);
        ActivityController<ContactCreateActivity> left = Robolectric.buildActivity(ContactCreateActivity.class, started()).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // later a contact is created for a customer
        ContactCreateActivity.startWithType(app, ContactCreateActivity.CreateType.NORMAL_CREATE, customer);
        ContactCreateActivity create = JobTestSupport.open(ContactCreateActivity.class, started());
        await("form shown", () -> firstEditText(create.getWindow().getDecorView()) != null);
        firstEditText(create.getWindow().getDecorView()).setText("李经理");
        save(create);
        await("sent", () -> sent("/customer/" + customer + "/contact") != null);
        assertEquals("李经理", sent("/customer/" + customer + "/contact").get("name").getAsString());
        assertNull(handed.get());
    }

    @Test
    public void contactEditSendsTheChangedName() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"远山茶业\"}}");
        long id = contact(customer, "钱助理");
        formField(2, "name", "联系人姓名");
        formField(2, "customer_id", "所属客户", "customer", 2);
        ContactDetailActivity.startDetail(app, id, customer, true);
        ContactDetailActivity detail = JobTestSupport.open(ContactDetailActivity.class, started());
        await("contact loaded", () -> detail.contact != null);
        ContactEditActivity.start(detail, id);
        ContactEditActivity edit = JobTestSupport.next(detail, ContactEditActivity.class);
        await("contact in the form", () -> {
            EditText box = firstEditText(edit.getWindow().getDecorView());
            return box != null && "钱助理".contentEquals(box.getText());
        });
        firstEditText(edit.getWindow().getDecorView()).setText("钱主管");
        save(edit);
        await("saved", edit::isFinishing);
        assertEquals("钱主管", sent("/customer/contact/" + id).get("name").getAsString());
    }

    @Test
    public void moreOptionsOfAContactThatDidNotLoadShowTheOptions() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"远山茶业\"}}");
        ContactDetailActivity.startDetail(app, 404, customer, true);
        ContactDetailActivity detail = JobTestSupport.open(ContactDetailActivity.class, started());
        JobTestSupport.settle();
        detail.getCustomItemsView().getChildAt(0).performClick();
        assertTrue(detail.listDialog.isShowing());
    }

    @Test
    public void editOfACustomersContactThatDidNotLoadOpensNoEditor() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"远山茶业\"}}");
        ContactDetailActivity.startDetailWithOwner(app, 404, customer, UserManager.getInstance().getUserId(), "", true, true);
        ContactDetailActivity detail = JobTestSupport.open(ContactDetailActivity.class, started());
        JobTestSupport.settle();
        detail.getCustomItemsView().getChildAt(0).performClick();
        click(detail.listDialog.getWindow().getDecorView(), "编辑");
        assertNull(shadowOf(detail).peekNextStartedActivity());
    }

    @Test
    public void contactPickerOfAFormHandsBackThePickedContact() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"远山茶业\"}}");
        contact(customer, "孙采购");
        Intent intent = new Intent(app, CusContactSelectActivity.class).putExtra("CUS_ID", customer);
        CusContactSelectActivity picker = JobTestSupport.open(CusContactSelectActivity.class, intent);
        await("contact listed", () -> shows(picker, "孙采购"));
        click(picker.getWindow().getDecorView(), "孙采购");
        picker.menuItemClickListener.onMenuItemClick(null);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        DBContact picked = (DBContact) shadowOf(picker).getResultIntent().getSerializableExtra(CusContactSelectActivity.RESULT_CONTACT);
        assertEquals("孙采购", picked.getName());
    }

    @Test
    public void chanceOrOrderPickerOfAFormListsTheCustomersChances() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"远山茶业\"}}");
        JobTestSupport.post(UserManager.getInstance().getHttpApi() + "/Department/User", "{\"id\":9501,\"username\":\"陈销售\",\"is_delete\":0}");
        JobTestSupport.syncUsers();
        post("/customer/business", "{\"customer_id\":" + customer + ",\"name\":\"春茶订货\",\"owner_uid\":9501,\"flow_id\":1,"
                + "\"stage_id\":1,\"expected_money\":800,\"expected_time\":1798732800,\"stage_relation\":[]}");
        Intent intent = new Intent(app, CusBizOrderSelectActivity.class).putExtra(CusBizOrderSelectActivity.cusIdExtra, customer);
        CusBizOrderSelectActivity picker = JobTestSupport.open(CusBizOrderSelectActivity.class, intent);
        View chances = picker.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rows = (RecyclerView) chances.findViewById(R.id.rv_list);
        await("chance listed", () -> rows.getAdapter().getItemCount() == 1);
        chances.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chances.layout(0, 0, 1080, 1920);
        click(chances, "春茶订货");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        DBBizChance picked = (DBBizChance) shadowOf(picker).getResultIntent().getSerializableExtra(CusBizOrderSelectActivity.resultBizChanceExtra);
        assertEquals("春茶订货", picked.getName());
    }

    @Test
    public void activeCreateOfACustomerSendsTheFollowUp() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"远山茶业\"}}");
        formField(9, "content", "跟进内容");
        ActiveCreateActivity.startWithCustomer(app, ActiveCreateActivity.CreateMode.NORMAL_CREATE, customer);
        ActiveCreateActivity create = JobTestSupport.open(ActiveCreateActivity.class, started());
        await("form shown", () -> firstEditText(create.getWindow().getDecorView()) != null);
        firstEditText(create.getWindow().getDecorView()).setText("电话回访");
        save(create);
        await("created", create::isFinishing);
        assertEquals("电话回访", sent("/customer/" + customer + "/activity").get("content").getAsString());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void activeListShowsTheFollowUpsAndARowOpensItsDetail() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"远山茶业\"}}");
        long active = post("/customer/activity", "{\"customer_id\":" + customer + ",\"customer_name\":\"远山茶业\",\"content\":\"上门拜访\",\"uid\":1}");
        formField(9, "content", "跟进内容");
        Class<? extends Activity> route = CustomStageRoutes.getRouteActivities().get("crm.activity");
        ActiveListActivity list = (ActiveListActivity) Robolectric.buildActivity(route).setup().get();
        await("follow-up listed", () -> shows(list, "上门拜访"));
        click(list.getWindow().getDecorView(), "上门拜访");
        CRMActiveDetailActivity detail = JobTestSupport.next(list, CRMActiveDetailActivity.class);
        await("follow-up shown", () -> shows(detail, "上门拜访"));
        // 评论 opens the comment dialog (layout comment_dialog), whose button sends the typed comment
        detail.findViewById(R.id.tv_mycomment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((android.support.v4.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("commentDialog")).getView();
        ((EditText) dialog.findViewById(R.id.comm_et)).setText("下周再访");
        dialog.findViewById(R.id.comm_bt).performClick();
        await("comment sent", () -> StubServers.http().received("/customer/activity/" + active + "/comment").toString().contains("下周再访"));
        await("comment listed", () -> JobTestSupport.rowShows((RecyclerView) detail.findViewById(R.id.recycler_view), "下周再访"));
    }

    @Test
    public void aFollowUpThatTheServerRefusesLeavesNoLoadingOverItsDetail() throws Exception {
        CRMActiveDetailActivity.start(app, 404);
        JobTestSupport.open(CRMActiveDetailActivity.class, started());
        await("refusal shown", () -> "not found: 404".equals(ShadowToast.getTextOfLatestToast()));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading != null && loading.isShowing());
    }

    @Test
    public void contactListThatCannotReachTheServerTakesAwayItsLoading() throws Exception {
        ContactListActivity list = (ContactListActivity) JobTestSupport.openRoute("crm.contact");
        await("first page asked for", () -> !StubServers.http().received("/customer/contact/list").isEmpty());
        JobTestSupport.settle();
        // the server can no longer be reached, and the user pulls the list to refresh it
        StubServers.http().stop();
        int toasts = ShadowToast.shownToastCount();
        list.onRefresh(null);
        Dialog loading = ShadowDialog.getLatestDialog();
        await("failure told", () -> !loading.isShowing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void remindOfAFollowUpSendsTheTaskForTheCustomer() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"远山茶业\"}}");
        formField(10, "task_title", "提醒内容");
        formField(10, "task_end_time", "截止时间", "datetime", 2);
        formField(10, "task_remind_time", "提醒时间", "datetime", 3);
        ActiveRemindCreateActivity.start(app, customer, 1);
        ActiveRemindCreateActivity remind = JobTestSupport.open(ActiveRemindCreateActivity.class, started());
        await("form shown", () -> firstEditText(remind.getWindow().getDecorView()) != null);
        long now = System.currentTimeMillis();
        HashMap<String, Object> picked = new HashMap<>();
        picked.put("task_title", "再次回访");
        picked.put("task_end_time", now + 2 * 86400000L);
        picked.put("task_remind_time", now + 86400000L);
        remind.remindFragment.setupDefaultValues(picked);
        save(remind);
        await("sent", remind::isFinishing);
        assertEquals("再次回访", sent("/customer/" + customer + "/activity/remind").get("task_title").getAsString());
    }
}

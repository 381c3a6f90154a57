package com.xm258.crm2.sale.controller.ui.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.firstEditText;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.JobTestSupport.started;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleBizChanceJobsTest.chance;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleBizChanceJobsTest.formField;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleBizChanceJobsTest.save;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleBizChanceJobsTest.sent;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleCustomerJobsTest.click;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleCustomerJobsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.xm258.JobTestSupport;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.utils.callback.DataCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServers;

/**
 * What hangs on a business chance: its contacts, follow-ups and work, each opened the way the tabs
 * of the chance detail open them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmSaleBizChanceRelationsJobsTest {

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

    /** Runs one of the chance's increments (contacts, follow-ups, work), as its detail tabs do. */
    private interface Sync {
        void run(DataCallback<Object> done);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void sync(String what, Sync sync) {
        final AtomicBoolean done = new AtomicBoolean();
        sync.run(new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                done.set(true);
            }
        });
        await(what, done::get);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void syncContacts(long biz) {
        sync("chance contacts", done -> BizChanceDataManager.getInstance().requestBizChanceContactIncrement(biz, (DataCallback) done));
    }

    @Test
    public void contactChoiceAddsTheTappedContactOfTheCustomerToTheChance() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"松林木业\"}}");
        long biz = chance(customer, "板材采购");
        long contact = CrmSaleContactActiveJobsTest.contact(customer, "周厂长");
        BizChanceContactChooseListActivity.start(app, customer, biz);
        BizChanceContactChooseListActivity list = JobTestSupport.open(BizChanceContactChooseListActivity.class, started());
        await("contact listed", () -> shows(list, "周厂长"));
        click(list.getWindow().getDecorView(), "周厂长");
        list.menuItemClickListener.onMenuItemClick(null);
        await("added", list::isFinishing);
        assertEquals(contact, sent("/customer/business/" + biz + "/contact").get("id").getAsLong());
        // the chance's detail counts and lists the linked contact (its contact tab)
        BizChanceDetailActivity.startWithIds(app, customer, biz);
        BizChanceDetailActivity detail = JobTestSupport.open(BizChanceDetailActivity.class, started());
        await("the chance's contact counted", () -> shows(detail, "联系人(1)"));
        boolean listed = false;
        for (android.support.v4.app.Fragment tab : detail.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.xm258.crm2.sale.controller.ui.fragment.BizChanceDetailContactFragment) {
                listed = true;
                android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) tab.getView().findViewById(com.xm258.R.id.rv_main_list);
                await("the chance's contact listed", () -> JobTestSupport.rowShows(rows, "周厂长"));
            }
        }
        assertTrue("the chance's contact tab", listed);
    }

    @Test
    public void chanceContactDetailShowsTheContact() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"松林木业\"}}");
        long biz = chance(customer, "板材采购");
        long contact = post("/customer/business/" + biz + "/contact", "{\"customer_id\":" + customer
                + ",\"business_id\":" + biz + ",\"name\":\"吴主任\",\"mobile\":\"[\\\"13800000003\\\"]\"}");
        formField(2, "name", "联系人姓名");
        syncContacts(biz);
        BizChanceContactDetailActivity.start(app, contact, customer, biz, true);
        BizChanceContactDetailActivity detail = JobTestSupport.open(BizChanceContactDetailActivity.class, started());
        await("contact shown", () -> shows(detail, "吴主任"));
    }

    @Test
    public void chanceContactReleaseTakesTheContactOffTheChance() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"松林木业\"}}");
        long biz = chance(customer, "板材采购");
        long contact = post("/customer/business/" + biz + "/contact", "{\"customer_id\":" + customer
                + ",\"business_id\":" + biz + ",\"name\":\"冯会计\",\"mobile\":\"[\\\"13800000005\\\"]\"}");
        formField(2, "name", "联系人姓名");
        syncContacts(biz);
        BizChanceContactDetailActivity.start(app, contact, customer, biz, true);
        BizChanceContactDetailActivity detail = JobTestSupport.open(BizChanceContactDetailActivity.class, started());
        await("contact shown", () -> shows(detail, "冯会计"));
        // the title bar's right item lists the contact's operations; the owner releases it and confirms
        save(detail);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解除关联");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await("released", detail::isFinishing);
        assertEquals(1, StubServers.http().received("/customer/business/" + biz + "/contact/" + contact).size());
    }

    @Test
    public void chanceContactEditSendsTheChangedName() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"松林木业\"}}");
        long biz = chance(customer, "板材采购");
        long contact = post("/customer/business/" + biz + "/contact", "{\"customer_id\":" + customer
                + ",\"business_id\":" + biz + ",\"name\":\"郑秘书\",\"mobile\":\"[\\\"13800000004\\\"]\"}");
        formField(2, "name", "联系人姓名");
        syncContacts(biz);
        BizChanceContactEditActivity.start(app, contact, biz);
        BizChanceContactEditActivity edit = JobTestSupport.open(BizChanceContactEditActivity.class, started());
        await("contact in the form", () -> {
            EditText box = firstEditText(edit.getWindow().getDecorView());
            return box != null && "郑秘书".contentEquals(box.getText());
        });
        firstEditText(edit.getWindow().getDecorView()).setText("郑经理");
        save(edit);
        await("saved", edit::isFinishing);
        assertEquals("郑经理", sent("/customer/business/" + biz + "/contact/" + contact).get("name").getAsString());
    }

    @Test
    public void chanceFollowUpCreateSendsItForTheChance() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"松林木业\"}}");
        long biz = chance(customer, "板材采购");
        formField(9, "content", "跟进内容");
        BizChanceActiveCreateActivity.start(app, ActiveCreateActivity.CreateMode.NORMAL_CREATE, customer, biz);
        BizChanceActiveCreateActivity create = JobTestSupport.open(BizChanceActiveCreateActivity.class, started());
        await("form shown", () -> firstEditText(create.getWindow().getDecorView()) != null);
        firstEditText(create.getWindow().getDecorView()).setText("样品已寄出");
        save(create);
        await("created", create::isFinishing);
        assertEquals("样品已寄出", sent("/customer/business/" + biz + "/activity").get("content").getAsString());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void chanceFollowUpDetailShowsTheFollowUpAndItsOwnerDeletesIt() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"松林木业\"}}");
        long biz = chance(customer, "板材采购");
        long active = post("/customer/business/" + biz + "/activity", "{\"customer_id\":" + customer
                + ",\"business_id\":" + biz + ",\"content\":\"报价已确认\",\"uid\":1}");
        formField(9, "content", "跟进内容");
        sync("chance follow-ups", done -> BizChanceDataManager.getInstance().requestBizChanceActiveIncrement(biz, (DataCallback) done));
        BizChanceActiveDetailActivity.start(app, active, biz, true);
        BizChanceActiveDetailActivity detail = JobTestSupport.open(BizChanceActiveDetailActivity.class, started());
        await("follow-up shown", () -> shows(detail, "报价已确认"));
        save(detail);
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // the detail closes once the server has deleted the follow-up
        await("deleted", detail::isFinishing);
    }

    @Test
    public void chanceWorkCreateSendsItAndSyncsTheCustomersChances() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"松林木业\"}}");
        long biz = chance(customer, "板材采购");
        formField(9401, "plan", "工作内容", "text", 1, false);
        Activity host = Robolectric.buildActivity(BizChanceListActivity.class).setup().get();
        BizChanceExecutionCreateActivity.start(host, 9401, "现场勘察", ExecutionCreateActivity.CreateMode.NORMAL_CREATE, customer, biz);
        BizChanceExecutionCreateActivity create = JobTestSupport.next(host, BizChanceExecutionCreateActivity.class);
        await("form shown", () -> firstEditText(create.getWindow().getDecorView()) != null);
        firstEditText(create.getWindow().getDecorView()).setText("测量仓库尺寸");
        int before = StubServers.http().received("/customer/" + customer + "/business/increment").size();
        save(create);
        await("sent", () -> sent("/customer/business/" + biz + "/executive") != null);
        assertEquals("测量仓库尺寸", sent("/customer/business/" + biz + "/executive").get("plan").getAsString());
        await("chances of the customer synced again", () -> StubServers.http().received("/customer/" + customer + "/business/increment").size() > before);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void chanceWorkDetailShowsTheWork() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"松林木业\"}}");
        long biz = chance(customer, "板材采购");
        formField(9402, "plan", "工作内容", "text", 1, false);
        long work = post("/customer/business/executive", "{\"customer_id\":" + customer + ",\"business_id\":" + biz
                + ",\"form_id\":9402,\"custom_fields\":{\"plan\":\"复核图纸\"},\"form_rule\":[{\"form_id\":9402,\"field_name\":\"plan\","
                + "\"title\":\"工作内容\",\"field_type\":\"text\",\"is_display\":1,\"is_must\":0,\"is_readonly\":0,\"is_system\":0}]}");
        BizChanceExecutionDetailActivity.startAsOwner(app, work, 9402, biz, true);
        BizChanceExecutionDetailActivity detail = JobTestSupport.open(BizChanceExecutionDetailActivity.class, started());
        await("work shown", () -> shows(detail, "复核图纸"));
    }
}

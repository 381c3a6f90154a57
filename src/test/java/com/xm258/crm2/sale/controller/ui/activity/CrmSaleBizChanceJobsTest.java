package com.xm258.crm2.sale.controller.ui.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.firstEditText;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.JobTestSupport.started;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleCustomerJobsTest.click;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleCustomerJobsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.activity.FormMultipleDetailActivity;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServers;

/**
 * The business chance screens of the sales CRM, opened the way their callers open them (the chance
 * detail, the customer's chance tab, the secretary's messages, a form's chance field), against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmSaleBizChanceJobsTest {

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

    /** A chance of the customer as the create screen sends it (name, process, money and date). */
    static long chance(long customer, String name) throws Exception {
        return post("/customer/business", "{\"customer_id\":" + customer + ",\"name\":\"" + name
                + "\",\"owner_uid\":1,\"flow_id\":1,\"stage_id\":1,\"expected_money\":5000,\"expected_time\":1798732800,\"stage_relation\":[]}");
    }

    /** A field of a form (25 business chance, 2 contact, ...), as the forms host keeps it. */
    static void formField(long formId, String name, String title) throws Exception {
        formField(formId, name, title, "text", 1);
    }

    /** The field keeps one id per form and name, so that a test that stores it again changes it. */
    static void formField(long formId, String name, String title, String type, int order) throws Exception {
        formField(formId, name, title, type, order, true);
    }

    /** A system field is sent under its own name, a custom one (of a work form) under custom_fields. */
    static void formField(long formId, String name, String title, String type, int order, boolean system) throws Exception {
        long id = 7_000_000L + Math.abs((formId + "." + name).hashCode() % 1_000_000);
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getForms() + "/field/" + id,
                "{\"form_id\":" + formId + ",\"field_name\":\"" + name + "\",\"title\":\"" + title
                        + "\",\"field_type\":\"" + type + "\",\"is_display\":1,\"is_system\":" + (system ? 1 : 0)
                        + ",\"is_must\":0,\"is_readonly\":0,\"order\":" + order + "}");
    }

    /** Taps the title bar's right item (the form screens' save). */
    static void save(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.custom_items_view)).getChildAt(0).performClick();
    }

    /** The last parameters that the app sent to the path (reads, which send no more than the id, are passed over). */
    static JsonObject sent(String path) {
        List<JsonObject> all = StubServers.http().received(path);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).size() > (all.get(i).has("id") ? 1 : 0)) {
                return all.get(i);
            }
        }
        return null;
    }

    @Test
    public void permissionCheckOpensTheChanceDetail() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"星辰科技\"}}");
        long biz = chance(customer, "年度采购");
        Activity host = Robolectric.buildActivity(BizChanceListActivity.class).setup().get();
        BizPermissionActivity.start(host, biz, 0L);
        BizPermissionActivity check = JobTestSupport.next(host, BizPermissionActivity.class);
        await("routed", check::isFinishing);
        BizChanceDetailActivity detail = JobTestSupport.next(check, BizChanceDetailActivity.class);
        await("chance shown", () -> "年度采购".contentEquals(detail.tvBcName.getText()));
    }

    @Test
    public void chanceListOpensAgainOnTheGroupChosenLast() throws Exception {
        org.robolectric.android.controller.ActivityController<BizChanceListActivity> first = Robolectric.buildActivity(BizChanceListActivity.class).setup();
        await("list asked for", () -> sent("/customer/business/list") != null);
        first.get().findViewById(R.id.toolbar_title_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(shadowOf(app).getLatestPopupWindow().getContentView(), "我参与的商机");
        await("group asked for", () -> sent("/customer/business/list").get("group_id").getAsLong() == 2);
        JobTestSupport.settle();
        first.pause().stop().destroy();
        int before = StubServers.http().received("/customer/business/list").size();
        BizChanceListActivity again = Robolectric.buildActivity(BizChanceListActivity.class).setup().get();
        await("list asked for again", () -> StubServers.http().received("/customer/business/list").size() > before);
        assertEquals(2, sent("/customer/business/list").get("group_id").getAsLong());
        assertTrue(shows(again, "我参与的商机"));
    }

    @Test
    public void secretaryListShowsTheChancesOfAMessage() throws Exception {
        post("/business/history", "{\"name\":\"设备更新\",\"key\":\"1765846800\",\"type\":1}");
        BizSecretaryListActivity.start(app, "1765846800", 1);
        BizSecretaryListActivity list = JobTestSupport.open(BizSecretaryListActivity.class, started());
        await("chance listed", () -> shows(list, "设备更新"));
    }

    @Test
    public void createOfACustomersChanceSendsItForThatCustomer() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"云杉家居\"}}");
        formField(25, "name", "商机名称");
        BizChanceCreateActivity.start(app, BizChanceCreateActivity.CreateType.NORMAL_CREATE, customer);
        BizChanceCreateActivity create = JobTestSupport.open(BizChanceCreateActivity.class, started());
        await("form shown", () -> firstEditText(create.getWindow().getDecorView()) != null);
        firstEditText(create.getWindow().getDecorView()).setText("门店翻新");
        save(create);
        await("created", create::isFinishing);
        JsonObject request = sent("/customer/" + customer + "/business");
        assertEquals("门店翻新", request.get("name").getAsString());
    }

    @Test
    public void editSendsTheChangedName() throws Exception {
        long biz = chance(post("/customer", "{\"customer_data\":{\"name\":\"云杉家居\"}}"), "旧名称");
        formField(25, "name", "商机名称");
        BizChanceEditActivity.start(app, biz);
        BizChanceEditActivity edit = JobTestSupport.open(BizChanceEditActivity.class, started());
        await("chance in the form", () -> {
            EditText box = firstEditText(edit.getWindow().getDecorView());
            return box != null && "旧名称".contentEquals(box.getText());
        });
        firstEditText(edit.getWindow().getDecorView()).setText("新名称");
        save(edit);
        await("saved", edit::isFinishing);
        assertEquals("新名称", sent("/customer/business/" + biz).get("name").getAsString());
    }

    @Test
    public void infoDetailShowsTheChancesFields() throws Exception {
        long biz = chance(post("/customer", "{\"customer_data\":{\"name\":\"云杉家居\"}}"), "仓储扩建");
        formField(25, "name", "商机名称");
        BizChanceInfoDetailActivity.start(app, biz, false);
        BizChanceInfoDetailActivity info = JobTestSupport.open(BizChanceInfoDetailActivity.class, started());
        await("chance shown", () -> shows(info, "仓储扩建"));
    }

    @Test
    public void selectListHandsOnThePickedChanceOfTheCustomer() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"青松建材\"}}");
        chance(customer, "二期工程");
        final AtomicReference<List<DBBizChance>> picked = new AtomicReference<>();
        BizChanceSelectListActivity.start(app, BizChanceSelectListActivity.ChooseType.SINGLE, customer, picked::set);
        BizChanceSelectListActivity list = JobTestSupport.open(BizChanceSelectListActivity.class, started());
        await("chance listed", () -> shows(list, "二期工程"));
        click(list.getWindow().getDecorView(), "二期工程");
        list.menuClickListener.onMenuItemClick(null);
        assertEquals("二期工程", picked.get().get(0).getName());
    }

    @Test
    public void selectListHandsOnTheChancesPickedBefore() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"青松建材\"}}");
        long before = chance(customer, "四期工程");
        chance(customer, "五期工程");
        final AtomicReference<List<DBBizChance>> picked = new AtomicReference<>();
        BizChanceSelectListActivity.startWithSelected(app, BizChanceSelectListActivity.ChooseType.MULTI, customer, new ArrayList<>(Arrays.asList(before)), picked::set);
        BizChanceSelectListActivity list = JobTestSupport.open(BizChanceSelectListActivity.class, started());
        await("chances listed", () -> shows(list, "四期工程") && shows(list, "五期工程"));
        list.menuClickListener.onMenuItemClick(null);
        assertEquals(1, picked.get().size());
        assertEquals("四期工程", picked.get().get(0).getName());
    }

    @Test
    public void selectListHandsOnNothingUntilAChanceIsPicked() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"青松建材\"}}");
        chance(customer, "三期工程");
        final AtomicReference<List<DBBizChance>> picked = new AtomicReference<>();
        BizChanceSelectListActivity.start(app, BizChanceSelectListActivity.ChooseType.SINGLE, customer, picked::set);
        BizChanceSelectListActivity list = JobTestSupport.open(BizChanceSelectListActivity.class, started());
        await("chance listed", () -> shows(list, "三期工程"));
        list.menuClickListener.onMenuItemClick(null);
        assertEquals("请选择商机", ShadowToast.getTextOfLatestToast());
        assertTrue(picked.get() == null && !list.isFinishing());
    }

    @Test
    public void stageScreenShowsTheStagesOfTheChancesProcess() throws Exception {
        JobTestSupport.post(com.xm258.crm2.sale.utils.ModuleHostUrls.getSalecrmUrl() + "/sales/process/9301",
                "{\"name\":\"项目流程\",\"is_using\":true,\"stages\":["
                        + "{\"id\":9311,\"name\":\"需求确认\",\"order\":1,\"percent\":20,\"status\":1,\"form_id\":0,\"process_id\":9301},"
                        + "{\"id\":9312,\"name\":\"商务谈判\",\"order\":2,\"percent\":70,\"status\":1,\"form_id\":0,\"process_id\":9301}]}");
        long biz = post("/customer/business", "{\"customer_id\":7,\"name\":\"改造项目\",\"owner_uid\":1,\"flow_id\":9301,"
                + "\"stage_id\":9311,\"expected_money\":100,\"expected_time\":1798732800,\"stage_relation\":[]}");
        final AtomicReference<Object> synced = new AtomicReference<>();
        BizChanceDataManager.getInstance().fetchSaleProcessIncrement(new DataCallback<IncrementBean<DBSaleProcess>>() {
            @Override
            public void onSuccess(IncrementBean<DBSaleProcess> data) {
                synced.set(data);
            }
        });
        await("processes synced", () -> synced.get() != null);
        BizChanceStateChangeActivity.start(app, biz);
        BizChanceStateChangeActivity stages = JobTestSupport.open(BizChanceStateChangeActivity.class, started());
        await("stages shown", () -> shows(stages, "商务谈判"));
    }

    @Test
    public void stageToggleOfTheChanceListShowsTheStageBarAndFoldsItAgain() throws Exception {
        JobTestSupport.post(com.xm258.crm2.sale.utils.ModuleHostUrls.getSalecrmUrl() + "/sales/process/9301",
                "{\"name\":\"项目流程\",\"is_using\":true,\"stages\":["
                        + "{\"id\":9311,\"name\":\"需求确认\",\"order\":1,\"percent\":20,\"status\":1,\"form_id\":0,\"process_id\":9301}]}");
        final AtomicReference<Object> synced = new AtomicReference<>();
        BizChanceDataManager.getInstance().fetchSaleProcessIncrement(new DataCallback<IncrementBean<DBSaleProcess>>() {
            @Override
            public void onSuccess(IncrementBean<DBSaleProcess> data) {
                synced.set(data);
            }
        });
        await("processes synced", () -> synced.get() != null);
        BizChanceListActivity list = Robolectric.buildActivity(BizChanceListActivity.class).setup().get();
        View stages = list.findViewById(R.id.hsv_stage);
        await("stage bar measured and folded", () -> stages.getVisibility() == View.GONE);
        await("processes listed", () -> !ListUtils.isEmpty(ReflectionHelpers.<java.util.List<?>>getField(list, "processList")));
        list.findViewById(R.id.rl_location_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(stages.getVisibility() == View.VISIBLE && stages.getLayoutParams().height > 0);
        list.findViewById(R.id.rl_location_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(stages.getVisibility() == View.GONE && stages.getLayoutParams().height == 0);
    }

    @Test
    public void stageScreenOpensBeforeTheChancesProcessIsSynced() throws Exception {
        long biz = post("/customer/business", "{\"customer_id\":7,\"name\":\"新建项目\",\"owner_uid\":1,\"flow_id\":9302,"
                + "\"stage_id\":9321,\"expected_money\":100,\"expected_time\":1798732800,\"stage_relation\":[]}");
        BizChanceStateChangeActivity.start(app, biz);
        BizChanceStateChangeActivity stages = JobTestSupport.open(BizChanceStateChangeActivity.class, started());
        JobTestSupport.settle();
        assertTrue(!stages.isFinishing());
    }

    @Test
    public void stageConditionsOpenTheWorkOfEachStageInOneDetail() throws Exception {
        long work = post("/customer/business/executive", "{\"customer_id\":7,\"form_rule\":[{\"field_name\":\"plan\","
                + "\"title\":\"方案\",\"field_type\":\"text\",\"is_display\":1,\"is_must\":0,\"is_readonly\":0,\"is_system\":0}],\"custom_fields\":{\"plan\":\"三期方案\"}}");
        BizChanceStateListActivity.start(app, new ArrayList<>(Arrays.asList("需求确认")), new ArrayList<>(Arrays.asList(work)));
        BizChanceStateListActivity list = JobTestSupport.open(BizChanceStateListActivity.class, started());
        await("detail opened", list::isFinishing);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(FormMultipleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(String.valueOf(detail.getExtras()).contains("三期方案"));
    }
}

package com.xm258.crm2.service.controller.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.openRoute;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.crm2.service.controller.activity.ServiceDetailJobsTest.field;
import static com.xm258.crm2.service.controller.activity.ServiceDetailJobsTest.post;
import static com.xm258.crm2.service.controller.activity.ServiceOrderJobsTest.formField;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.activity.ActiveCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.CRMCustomerList4SelectActivity;
import com.xm258.crm2.sale.controller.ui.activity.ExecutionCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.OrderCreateActivity;
import com.xm258.crm2.sale.model.vo.OrderInfo;
import com.xm258.crm2.sale.model.vo.OrderModel;
import com.xm258.user.UserManager;
import com.xm258.workspace.oa.controller.activity.ApprovalDetailActivity;
import com.xm258.workspace.oa.controller.activity.ShenPiVerifyActivity;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.service.model.manager.ServiceGroupDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServers;

/**
 * The create screens, pickers, groups and recycle bin of the customer-service CRM, opened the way the
 * app opens them, against the service host of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceMoreJobsTest {

    private Activity home;

    @Before
    public void setUp() {
        JobTestSupport.login();
        home = JobTestSupport.open(ServiceMain2Activity.class, new Intent());
    }

    @After
    public void tearDown() {
        JobTestSupport.logout();
    }

    /** The names (or order numbers) of the rows of a list that a screen keeps. */
    static List<String> names(Object rows) {
        List<String> names = new ArrayList<>();
        for (Object row : (List<?>) rows) {
            for (String getter : new String[]{"getName", "getOrder_no"}) {
                try {
                    names.add(String.valueOf(row.getClass().getMethod(getter).invoke(row)));
                    break;
                } catch (ReflectiveOperationException e) {
                    // a row of another kind
                }
            }
            for (String name : new String[]{"name", "order_no"}) {
                try {
                    names.add(String.valueOf(field(row, name)));
                } catch (AssertionError e) {
                    // a row of another kind
                }
            }
        }
        return names;
    }

    /** The customer groups, synced the way the service screens sync them. */
    private static void syncGroups() throws Exception {
        post("/customer/group", "{\"name\":\"我的客户\",\"order\":1,\"is_system\":true,\"group_type\":1}");
        AtomicBoolean synced = new AtomicBoolean();
        ServiceGroupDataManager.getInstance().getGroupIncrement(new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                synced.set(true);
            }
        });
        await("groups synced", synced::get);
    }

    @Test
    public void activeCreateSendsTheFollowUpOfTheCustomer() throws Exception {
        formField(9, "content", "跟进内容");
        long customer = customer("跟进新建客户");
        ServiceActiveCreateActivity.startWithCustomer2(home, ActiveCreateActivity.CreateMode.NORMAL_CREATE, customer);
        Activity create = next(home, ServiceActiveCreateActivity.class);
        await("follow-up form", () -> JobTestSupport.firstEditText(create.getWindow().getDecorView()) != null);
        JobTestSupport.firstEditText(create.getWindow().getDecorView()).setText("上门回访");
        save(create);
        await("follow-up sent", () -> StubServers.http().received("/customer/" + customer + "/activity").toString().contains("上门回访"));
    }

    /** Clicks the row of the customer detail's tab (pageFragments key) that shows the view of that id. */
    static void clickTabRow(Activity detail, String tab, int viewId) {
        Object fragment = ((java.util.Map<?, ?>) field(detail, "fragments")).get(tab);
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) field(fragment, "rv_main_list");
        android.support.v7.widget.RecyclerView.Adapter adapter = rows.getAdapter();
        await("tab rows", () -> adapter.getItemCount() > 0);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (holder.itemView.findViewById(viewId) != null) {
                holder.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row of tab " + tab + " holds the view");
    }

    /** Taps the form screen's save item. */
    static void save(Activity screen) {
        ((android.view.ViewGroup) screen.findViewById(R.id.custom_items_view)).getChildAt(0).performClick();
    }

    /** A customer made on the service host as the customer create screen sends it. */
    static long customer(String name) throws Exception {
        return post("/customer", "{\"customer_data\":{\"name\":\"" + name + "\"}}");
    }

    @Test
    public void contactTabOfACustomerCreatesAServiceContact() throws Exception {
        formField(2, "name", "联系人姓名");
        long customer = customer("联系新建客户");
        ServiceNormalCustomerDetailActivity.launch2(home, customer);
        Activity detail = next(home, ServiceNormalCustomerDetailActivity.class);
        clickTabRow(detail, "2", R.id.tv_crm2_head_info);
        Activity create = next(detail, ServiceContactCreateActivity.class);
        await("contact form", () -> JobTestSupport.firstEditText(create.getWindow().getDecorView()) != null);
        JobTestSupport.firstEditText(create.getWindow().getDecorView()).setText("周服务");
        save(create);
        await("contact sent", () -> !StubServers.http().received("/customer/" + customer + "/contact").isEmpty());
        assertTrue(StubServers.http().received("/customer/" + customer + "/contact").get(0).toString().contains("周服务"));
    }

    @Test
    public void workRecordMadeInTheAppOpensFromTheCustomersWorkTab() throws Exception {
        // the admin's work form (41) with its field
        JobTestSupport.post(com.xm258.user.UserManager.getInstance().getModuleHost().getForms() + "/",
                "{\"id\":41,\"title\":\"上门服务\",\"icon_id\":5,\"is_using\":1,\"is_cloud\":0,\"form_class_id\":11}");
        formField(41, "visit_note", "上门说明");
        long customer = customer("执行新建客户");
        ServiceExecutionCreateActivity.startCreate(home, 41, "上门服务", ExecutionCreateActivity.CreateMode.NORMAL_CREATE, customer);
        Activity create = next(home, ServiceExecutionCreateActivity.class);
        await("work form", () -> JobTestSupport.firstEditText(create.getWindow().getDecorView()) != null);
        JobTestSupport.firstEditText(create.getWindow().getDecorView()).setText("带去新样品");
        save(create);
        await("work record made", create::isFinishing);
        ServiceNormalCustomerDetailActivity.launch2(home, customer);
        Activity detail = next(home, ServiceNormalCustomerDetailActivity.class);
        clickTabRow(detail, "1", R.id.tv_followed_method_category);
        Activity work = next(detail, ServiceExecutionDetailActivity.class);
        await("work detail", () -> shows(work, "带去新样品"));
    }

    /** The user as the approver of a form's approval (3 orders, 8 returns), as the admin sets it. */
    private static void approver(long formId) throws Exception {
        JobTestSupport.post(UserManager.getInstance().getHttpApi() + "/Approve/MyApproveUser", "{\"id\":" + formId
                + ",\"approve_user\":[{\"uid\":" + UserManager.getInstance().getUserId() + ",\"is_fix\":1}]}");
    }

    /** Sends the create screen's form as the app does: its approver screen, the preview, its submit. */
    private static void sendThroughApproval(Activity create) {
        ((android.view.View.OnClickListener) create).onClick(null);
        ShenPiVerifyActivity verify = next(create, ShenPiVerifyActivity.class);
        RecyclerView approvers = (RecyclerView) verify.findViewById(R.id.rc_approval_verify_detail);
        await("the form's approver", () -> approvers.getAdapter().getItemCount() == 1);
        verify.findViewById(R.id.ll_approval_verify_bottom).performClick();
        ApprovalDetailActivity preview = next(verify, ApprovalDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        preview.findViewById(R.id.tv_submit).performClick();
        await("sent", create::isFinishing);
    }

    @Test
    public void orderCreateSendsTheOrderThroughItsApprovalToTheOrderList() throws Exception {
        formField(3, "remark", "订单备注");
        approver(3);
        long customer = customer("订单新建客户");
        ServiceOrderCreateActivity.launch(home, OrderCreateActivity.CreateType.NORMAL_CREATE, customer);
        Activity create = next(home, ServiceOrderCreateActivity.class);
        await("order form", () -> shows(create, "订单备注"));
        JobTestSupport.firstEditText(create.getWindow().getDecorView()).setText("上门安装");
        sendThroughApproval(create);
        Activity list = openRoute("service.order");
        await("order listed", () -> ((List<?>) field(list, "dataList")).size() == 1);
        OrderModel row = (OrderModel) ((List<?>) field(list, "dataList")).get(0);
        assertTrue("the order's customer, owner and number", row.customer_id == customer
                && row.owner_uid == UserManager.getInstance().getUserId() && row.order_no != null && row.approve_id != null);
        ServiceOrderDetailActivity.launchById(home, row.id);
        Activity detail = next(home, ServiceOrderDetailActivity.class);
        await("the order's approval", () -> shows(detail, "待审批"));
    }

    @Test
    public void returnCreateSendsTheReturnOfTheOrderThroughItsApproval() throws Exception {
        formField(8, "returned_time", "退单时间");
        approver(8);
        long customer = customer("退单新建客户");
        long order = post("/customer/order", "{\"order_no\":\"FW-RC-001\",\"customer_id\":" + customer + ",\"amount\":900,\"approve_status\":4}");
        ServiceOrderDetailActivity.launchById(home, order);
        ServiceOrderDetailActivity detail = next(home, ServiceOrderDetailActivity.class);
        await("order loaded", () -> field(detail, "orderModel") != null);
        ServiceOrderReturnCreateActivity.launch(detail, order, (OrderInfo) field(detail, "orderInfo"));
        Activity create = next(detail, ServiceOrderReturnCreateActivity.class);
        await("return form", () -> shows(create, "退单时间"));
        sendThroughApproval(create);
        detail.openReturnDetail();
        Activity returned = next(detail, ServiceOrderReturnDetailActivity.class);
        await("the return's approval", () -> shows(returned, "待审批"));
    }

    @Test
    public void customerChooserListsTheServiceCustomers() throws Exception {
        syncGroups();
        post("/customer", "{\"customer_data\":{\"name\":\"可选客户\"}}");
        ServiceCustomerList4ChooseActivity.openChooser(home, CRMCustomerList4SelectActivity.ChooseType.SINGLE, null, customers -> { });
        Activity chooser = next(home, ServiceCustomerList4ChooseActivity.class);
        await("customers listed", () -> !((List<?>) field(chooser, "customers")).isEmpty());
        ((EditText) chooser.findViewById(R.id.conversation_session_search)).setText("可选客户");
        await("customer found", () -> {
            List<String> found = names(field(chooser, "customers"));
            return found.contains("可选客户") && Collections.frequency(found, "可选客户") == found.size();
        });
    }

    @Test
    public void nearbyCustomersRouteListsTheServiceCustomers() throws Exception {
        post("/customer", "{\"customer_data\":{\"name\":\"附近客户\"}}");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity map = openRoute("service.nearly_customer");
        assertTrue(map instanceof ServiceCustomerMapViewActivity);
        await("customers listed", () -> !((List<?>) field(map, "customerList")).isEmpty());
        // the list asked for is the one around the location that the location client reported
        boolean located = false;
        for (JsonObject sent : StubServers.http().received("/customer/list")) {
            located |= sent.has("range") && sent.get("range").getAsInt() == 3 && sent.has("conditions")
                    && sent.get("conditions").toString().contains("\"longitude\"")
                    && sent.get("conditions").toString().contains("\"latitude\"");
        }
        assertTrue("nearby request sent", located);
    }

    @Test
    public void groupRelationShowsTheGroupsAndItsFooterOpensTheGroupList() throws Exception {
        post("/customer/group", "{\"name\":\"重点客户\",\"order\":2,\"is_system\":false,\"group_type\":4}");
        syncGroups();
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"分组客户\"}}");
        ServiceGroupRelationControlActivity.startRelationControl(home, customer, new ArrayList<Long>());
        ServiceGroupRelationControlActivity relation = next(home, ServiceGroupRelationControlActivity.class);
        await("groups offered", () -> names(field(relation, "dataList")).contains("重点客户"));
        relation.onViewClicked();
        ServiceGroupListActivity groups = next(relation, ServiceGroupListActivity.class);
        await("group list", () -> names(field(groups, "groups")).contains("重点客户"));
    }

    @Test
    public void orderPickerListsTheServiceOrders() throws Exception {
        post("/customer/order", "{\"order_no\":\"FW-S-001\",\"customer_id\":7,\"amount\":900,\"approve_status\":4}");
        Activity picker = JobTestSupport.open(ServiceOrderSelectActivity.class, new Intent(home, ServiceOrderSelectActivity.class));
        await("order listed", () -> names(field(picker, "orderList")).contains("FW-S-001"));
    }

    @Test
    public void recycleRouteListsTheRecycledCustomers() throws Exception {
        post("/recycle", "{\"module\":1,\"name\":\"回收客户\",\"relation_id\":77}");
        Activity bin = openRoute("service.recycle");
        assertTrue(bin instanceof ServiceRecycleBinListActivity);
        await("recycled customer listed", () -> names(field(bin, "customerList")).contains("回收客户"));
    }
}

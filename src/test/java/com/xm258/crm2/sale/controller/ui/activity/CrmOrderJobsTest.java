package com.xm258.crm2.sale.controller.ui.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleCustomerJobsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.xm258.R;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.workspace.oa.controller.activity.ApprovalDetailActivity;
import com.xm258.workspace.oa.controller.activity.ShenPiVerifyActivity;

import com.xm258.JobTestSupport;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.user.UserManager;
import com.xm258.crm2.sale.model.vo.OrderModel;
import com.xm258.customstage.config.CustomStageRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The order screens of the sales CRM, reached the way the app reaches them (the order list of the
 * custom stage route "crm.order", its rows, the order detail's tabs and buttons), against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmOrderJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.login();
    }

    @After
    public void tearDown() {
        settle();
        JobTestSupport.logout();
    }

    /**
     * Lets the requests that the screens still have under way come back (and those that their answers
     * start), so that no answer of this test reaches the next one after the logout.
     */
    static void settle() {
        for (int round = 0; round < 3; round++) {
            await("requests answered", () -> HttpManager.getClient().dispatcher().runningCallsCount() == 0
                    && HttpManager.getClient().dispatcher().queuedCallsCount() == 0);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static List<Object> rows(Activity listScreen) {
        try {
            Field field = CRMListActivity.class.getDeclaredField("dataList");
            field.setAccessible(true);
            return (List<Object>) field.get(listScreen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static OrderModel orderRow(Activity list, String orderNo) {
        for (Object row : rows(list)) {
            if (row instanceof OrderModel && orderNo.equals(((OrderModel) row).order_no)) {
                return (OrderModel) row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static OrderListActivity openOrderList() {
        Class<? extends Activity> screen = CustomStageRoutes.getRouteActivities().get("crm.order");
        return (OrderListActivity) Robolectric.buildActivity(screen).setup().get();
    }

    /** A field of a form (5 receive, 6 invoice, 7 refund, ...), as the forms host keeps it. */
    static void formField(long formId, String name, String title) throws Exception {
        formField(formId, name, title, 0);
    }

    /** A field of a form, one of the form's own (system 1: e.g. a refund's refund_money) or a custom one (0). */
    static void formField(long formId, String name, String title, int system) throws Exception {
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getForms() + "/field",
                "{\"form_id\":" + formId + ",\"field_name\":\"" + name + "\",\"title\":\"" + title
                        + "\",\"field_type\":\"text\",\"is_display\":1,\"order\":1,\"is_must\":0,\"is_readonly\":0,"
                        + "\"is_unique\":0,\"is_delete\":0,\"is_system\":" + system + ",\"is_search\":0,\"is_trim\":0,\"is_half\":0,"
                        + "\"is_uppercase\":0,\"is_choose\":0,\"input_size\":0,\"title_align\":0,\"content_align\":0,"
                        + "\"file_size\":0,\"max_length\":0,\"action_type\":0}");
    }

    static Object get(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // the next class up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Opens the order's detail at the tab, and clicks the row of that tab's list that is of this order. */
    static void clickFirstRelation(OrderDetailActivity detail, Object fragment, int tab) {
        detail.viewPagerOrderDetail.setCurrentItem(tab);
        List<?> relations = (List<?>) get(fragment, "dataList");
        await("relation rows", () -> rowOfOrder(relations, detail.getOrderId()) >= 0);
        int row = rowOfOrder(relations, detail.getOrderId());
        ((BaseItemViewDelegate.OnItemViewClickListener) get(fragment, "itemClickListener")).OnItemViewClick(relations.get(row), row);
    }

    static int rowOfOrder(List<?> relations, long orderId) {
        for (int i = 0; i < relations.size(); i++) {
            if (Long.valueOf(orderId).equals(get(relations.get(i), "order_id"))) {
                return i;
            }
        }
        return -1;
    }

    static OrderDetailActivity openOrder(long orderId) {
        OrderDetailActivity.startWithOrderId(RuntimeEnvironment.getApplication(), orderId);
        OrderDetailActivity detail = JobTestSupport.open(OrderDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await("order loaded", () -> detail.orderModel != null);
        return detail;
    }

    @Test
    public void receiveRowOfAnOrderOpensTheReceiveDetail() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"回款客户\"}}");
        long order = post("/customer/order", "{\"customer_id\":" + customer + ",\"order_no\":\"DD-receive\",\"amount\":900,\"approve_status\":4}");
        post("/customer/order/receive", "{\"order_id\":" + order + ",\"customer_id\":" + customer + ",\"receive_money\":321.5,\"approve_status\":4}");
        formField(5, "receive_money", "回款金额");
        OrderDetailActivity detail = openOrder(order);
        clickFirstRelation(detail, detail.receiveListFragment, 1);
        OrderReceiveDetailActivity shown = next(detail, OrderReceiveDetailActivity.class);
        await("receive shown", () -> shows(shown, "321.5"));
    }

    @Test
    public void invoiceRowOfAnOrderOpensTheInvoiceDetail() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"开票客户\"}}");
        long order = post("/customer/order", "{\"customer_id\":" + customer + ",\"order_no\":\"DD-invoice\",\"amount\":900,\"approve_status\":4}");
        post("/customer/order/invoice", "{\"order_id\":" + order + ",\"customer_id\":" + customer + ",\"invoice_money\":432.5,\"approve_status\":4}");
        formField(6, "invoice_money", "开票金额");
        OrderDetailActivity detail = openOrder(order);
        clickFirstRelation(detail, detail.invoiceListFragment, 2);
        OrderInvoiceDetailActivity shown = next(detail, OrderInvoiceDetailActivity.class);
        await("invoice shown", () -> shows(shown, "432.5"));
    }

    @Test
    public void refundRowOfAnOrderOpensTheRefundDetail() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"退款客户\"}}");
        long order = post("/customer/order", "{\"customer_id\":" + customer + ",\"order_no\":\"DD-refund\",\"amount\":900,\"approve_status\":4}");
        post("/customer/order/refund", "{\"order_id\":" + order + ",\"customer_id\":" + customer + ",\"refund_money\":54.5,\"approve_status\":4}");
        formField(7, "refund_money", "退款金额");
        OrderDetailActivity detail = openOrder(order);
        clickFirstRelation(detail, detail.refundListFragment, 3);
        OrderRefundDetailActivity shown = next(detail, OrderRefundDetailActivity.class);
        await("refund shown", () -> shows(shown, "54.5"));
    }

    @Test
    public void orderListShowsTheOrdersAndARowOpensItsDetail() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"远航贸易\"}}");
        post("/customer/order", "{\"customer_id\":" + customer + ",\"order_no\":\"DD-LIST-1\",\"amount\":800,\"approve_status\":4}");
        OrderListActivity list = openOrderList();
        await("order listed", () -> orderRow(list, "DD-LIST-1") != null);

        OrderModel row = orderRow(list, "DD-LIST-1");
        list.itemChildClickListener.OnItemChildViewClick(null, row, rows(list).indexOf(row));
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        await("order shown", () -> detail.orderModel != null);
        assertTrue(shows(detail, "DD-LIST-1"));
        // made today, as the stand-in stamped it
        assertTrue(shows(detail, today()));
    }

    /** Today as the rows and details show a date. */
    static String today() {
        return new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date());
    }

    /** A receipt, invoice or refund (kind) of a new order of a new customer, in approval status approve. */
    static long relation(String kind, String money, String value, int approve) throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"关联客户\"}}");
        long order = post("/customer/order", "{\"customer_id\":" + customer + ",\"order_no\":\"DD-R-" + kind + "\",\"amount\":900,\"approve_status\":4}");
        post("/customer/order/" + kind, "{\"order_id\":" + order + ",\"customer_id\":" + customer + ",\"" + money + "\":" + value + ",\"approve_status\":" + approve + "}");
        return order;
    }

    @Test
    public void receiveAwaitingEditOpensTheReceiveEditScreen() throws Exception {
        long order = relation("receive", "receive_money", "611.5", 1);
        formField(5, "receive_money", "回款金额");
        OrderDetailActivity detail = openOrder(order);
        clickFirstRelation(detail, detail.receiveListFragment, 1);
        OrderReceiveDetailActivity receive = next(detail, OrderReceiveDetailActivity.class);
        await("receive loaded", () -> shows(receive, "611.5"));
        receive.onClick(null);
        OrderReceiveEditActivity edit = next(receive, OrderReceiveEditActivity.class);
        await("receive in the edit form", () -> shows(edit, "611.5"));
    }

    @Test
    public void invoiceAwaitingEditOpensTheInvoiceEditScreen() throws Exception {
        long order = relation("invoice", "invoice_money", "622.5", 3);
        formField(6, "invoice_money", "开票金额");
        OrderDetailActivity detail = openOrder(order);
        clickFirstRelation(detail, detail.invoiceListFragment, 2);
        OrderInvoiceDetailActivity invoice = next(detail, OrderInvoiceDetailActivity.class);
        await("invoice loaded", () -> shows(invoice, "622.5"));
        invoice.onClick(null);
        OrderInvoiceEditActivity edit = next(invoice, OrderInvoiceEditActivity.class);
        await("invoice in the edit form", () -> shows(edit, "622.5"));
    }

    @Test
    public void refundAwaitingEditIsEditedThroughItsApproval() throws Exception {
        approver(7);
        long order = relation("refund", "refund_money", "633.5", 1);
        formField(7, "refund_money", "退款金额", 1);
        OrderDetailActivity detail = openOrder(order);
        clickFirstRelation(detail, detail.refundListFragment, 3);
        OrderRefundDetailActivity refund = next(detail, OrderRefundDetailActivity.class);
        await("refund loaded", () -> shows(refund, "633.5"));
        refund.onClick(null);
        OrderRefundEditActivity edit = next(refund, OrderRefundEditActivity.class);
        await("refund in the edit form", () -> shows(edit, "633.5"));
        JobTestSupport.firstEditText(edit.getWindow().getDecorView()).setText("99.5");
        sendThroughApproval(edit);

        OrderDetailActivity again = openOrder(order);
        clickFirstRelation(again, again.refundListFragment, 3);
        OrderRefundDetailActivity edited = next(again, OrderRefundDetailActivity.class);
        await("the edit kept", () -> shows(edited, "99.5"));
    }

    @Test
    public void orderAwaitingEditIsEditedFromItsMenuThroughItsApproval() throws Exception {
        approver(3);
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"改单客户\"}}");
        long order = post("/customer/order", "{\"customer_id\":" + customer + ",\"order_no\":\"DD-EDIT-1\",\"amount\":900,\"approve_status\":1,"
                + "\"custom_fields\":{\"delivery_note\":\"月底交货\"}}");
        formField(3, "delivery_note", "交货说明");
        OrderDetailActivity detail = openOrder(order);
        detail.onMenuItemClick(detail.menuEdit);
        OrderEditActivity edit = next(detail, OrderEditActivity.class);
        await("order in the edit form", () -> shows(edit, "月底交货"));
        JobTestSupport.firstEditText(edit.getWindow().getDecorView()).setText("月初交货");
        sendThroughApproval(edit);

        // the order as the server keeps it now: the edit's approval and its new value
        OrderDetailActivity again = openOrder(order);
        TextView process = (TextView) get(again, "tvApprovalProcess");
        await("its approval shown", () -> process.getText().length() > 0);
        again.onMenuItemClick(again.menuEdit);
        OrderEditActivity edited = next(again, OrderEditActivity.class);
        await("the edit kept", () -> shows(edited, "月初交货"));
    }

    /** The user as the starting approver of a form's approval (3 orders, 7 refunds), as the admin sets it. */
    static void approver(long formId) throws Exception {
        JobTestSupport.post(UserManager.getInstance().getHttpApi() + "/Approve/MyApproveUser",
                "{\"id\":" + formId + ",\"approve_user\":[{\"uid\":" + UserManager.getInstance().getUserId() + ",\"is_fix\":1}]}");
    }

    /** Sends the form screen as the app does: its approver screen, the preview, its submit. */
    static void sendThroughApproval(Activity form) {
        ((View.OnClickListener) form).onClick(null);
        ShenPiVerifyActivity verify = next(form, ShenPiVerifyActivity.class);
        RecyclerView approvers = (RecyclerView) verify.findViewById(R.id.rc_approval_verify_detail);
        await("the form's approver", () -> approvers.getAdapter().getItemCount() == 1);
        verify.findViewById(R.id.ll_approval_verify_bottom).performClick();
        ApprovalDetailActivity preview = next(verify, ApprovalDetailActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        preview.findViewById(R.id.tv_submit).performClick();
        await("sent", form::isFinishing);
    }

    @Test
    public void returnedOrderOpensItsReturnFromTheMenu() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"退单客户\"}}");
        long order = post("/customer/order", "{\"customer_id\":" + customer + ",\"order_no\":\"DD-RET-1\",\"amount\":900,\"approve_status\":5}");
        post("/customer/order/" + order + "/returned", "{\"customer_id\":" + customer + ",\"approve_status\":2,\"order_no\":\"DD-RET-1\"}");
        formField(3, "order_no", "订单编号");
        OrderDetailActivity detail = openOrder(order);
        detail.onMenuItemClick(detail.menuEdit);
        OrderReturnDetailActivity returned = next(detail, OrderReturnDetailActivity.class);
        await("return shown", () -> shows(returned, "DD-RET-1"));
    }

    @Test
    public void footerOfAnEffectiveOrderMakesAReceiptListedUnderItsOrder() throws Exception {
        approver(5);
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"新回款客户\"}}");
        long order = post("/customer/order", "{\"customer_id\":" + customer + ",\"order_no\":\"DD-NEW-R\",\"amount\":900,\"approve_status\":4}");
        formField(5, "order_no", "订单编号");
        OrderDetailActivity detail = openOrder(order);
        await("customer checked", () -> detail.customerExists);
        detail.onFooterViewClicked(detail.layoutCreateOrderReceive);
        OrderRelationCreateActivity create = next(detail, OrderRelationCreateActivity.class);
        await("order number in the receive form", () -> shows(create, "DD-NEW-R"));
        sendThroughApproval(create);

        // the receipt's row in the order's receipt tab names its order
        OrderDetailActivity again = openOrder(order);
        again.viewPagerOrderDetail.setCurrentItem(1);
        RecyclerView receipts = (RecyclerView) get(again.receiveListFragment, "rvOrderReceiveList");
        await("the receipt's order", () -> JobTestSupport.rowShows(receipts, "所属订单 DD-NEW-R"));
    }

    /** The view that a screen put at the right of its title bar (its confirm or submit text). */
    static View rightItem(Activity screen) {
        try {
            Method method = BasicBarActivity.class.getDeclaredMethod("getCustomItemsView");
            method.setAccessible(true);
            return ((ViewGroup) method.invoke(screen)).getChildAt(0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void orderPickerOfAnOrderFieldHandsThePickedOrderBack() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"选单客户\"}}");
        long order = post("/customer/order", "{\"customer_id\":" + customer + ",\"order_no\":\"DD-PICK-1\",\"amount\":900,\"approve_status\":4}");
        List<OrderSingleBean> picked = new ArrayList<>();
        OrderSelectActivity.setSelectListener(picked::addAll);
        OrderSelectActivity select = JobTestSupport.open(OrderSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderSelectActivity.class));
        await("order listed", () -> {
            for (Object row : rows(select)) {
                if (row instanceof OrderSingleBean && ((OrderSingleBean) row).getId() == order) {
                    return true;
                }
            }
            return false;
        });
        for (Object row : rows(select)) {
            if (row instanceof OrderSingleBean && ((OrderSingleBean) row).getId() == order) {
                select.OnItemViewClick((OrderSingleBean) row, rows(select).indexOf(row));
            }
        }
        rightItem(select).performClick();
        assertEquals(1, picked.size());
        assertEquals("DD-PICK-1", picked.get(0).getOrder_no());
        assertTrue(select.isFinishing());
    }

    @Test
    public void orderPickerHandsBackOnlyTheOrderPickedOverThePreselectedOneAfterARefresh() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"改选客户\"}}");
        long preselected = post("/customer/order", "{\"customer_id\":" + customer + ",\"order_no\":\"DD-PRE-1\",\"amount\":900,\"approve_status\":4}");
        long other = post("/customer/order", "{\"customer_id\":" + customer + ",\"order_no\":\"DD-PRE-2\",\"amount\":900,\"approve_status\":4}");
        List<OrderSingleBean> picked = new ArrayList<>();
        OrderSelectActivity.setSelectListener(picked::addAll);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSelectActivity.class);
        intent.putExtra("PRE_SELECT_ID", preselected);
        OrderSelectActivity select = JobTestSupport.open(OrderSelectActivity.class, intent);
        await("orders listed", () -> orderSingleRow(select, preselected) >= 0 && orderSingleRow(select, other) >= 0);
        int row = orderSingleRow(select, other);
        select.OnItemViewClick((OrderSingleBean) rows(select).get(row), row);
        select.onRefresh(null);
        settle();
        rightItem(select).performClick();
        assertEquals(1, picked.size());
        assertEquals("DD-PRE-2", picked.get(0).getOrder_no());
    }

    static int orderSingleRow(Activity select, long order) {
        for (int i = 0; i < rows(select).size(); i++) {
            if (rows(select).get(i) instanceof OrderSingleBean && ((OrderSingleBean) rows(select).get(i)).getId() == order) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void withdrawnRefundIsDeletedFromItsDetailOnConfirm() throws Exception {
        long order = relation("refund", "refund_money", "644.5", 7);
        formField(7, "refund_money", "退款金额");
        OrderDetailActivity detail = openOrder(order);
        clickFirstRelation(detail, detail.refundListFragment, 3);
        OrderRefundDetailActivity refund = next(detail, OrderRefundDetailActivity.class);
        await("refund loaded", () -> shows(refund, "644.5"));
        refund.onClick(null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        JobTestSupport.clickableWithText(confirm.getWindow().getDecorView(), "确定").performClick();
        await("refund deleted", refund::isFinishing);
    }

    @Test
    public void addOfTheOrderListOpensTheOrderCreateFormThatGoesToApproval() throws Exception {
        formField(3, "order_no", "订单编号");
        OrderListActivity list = openOrderList();
        list.onMenuItemClick(new RoboMenuItem(R.id.crm_add));
        OrderCreateActivity create = next(list, OrderCreateActivity.class);
        await("order form", () -> shows(create, "订单编号"));
        create.onClick(null);
        Intent approval = shadowOf(create).getNextStartedActivity();
        assertEquals(ShenPiVerifyActivity.class.getName(), approval.getComponent().getClassName());
    }

    @Test
    public void orderOfACustomerSentThroughItsApprovalListsAndShowsItsApproval() throws Exception {
        formField(3, "delivery_note", "交货说明");
        approver(3);
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"下单客户\"}}");
        OrderCreateActivity.startCreate(RuntimeEnvironment.getApplication(), OrderCreateActivity.CreateType.NORMAL_CREATE, customer);
        OrderCreateActivity create = JobTestSupport.open(OrderCreateActivity.class, JobTestSupport.started());
        await("order form", () -> JobTestSupport.firstEditText(create.getWindow().getDecorView()) != null);
        JobTestSupport.firstEditText(create.getWindow().getDecorView()).setText("月底前交货");
        sendThroughApproval(create);

        OrderListActivity list = openOrderList();
        await("order listed", () -> !rows(list).isEmpty() && rows(list).get(0) instanceof OrderModel);
        OrderModel row = (OrderModel) rows(list).get(0);
        assertTrue("the order's number", row.order_no != null && !row.order_no.isEmpty());
        await("its customer in the row", () -> {
            JobTestSupport.layout(list.getWindow().getDecorView());
            return shows(list, "下单客户");
        });
        list.itemChildClickListener.OnItemChildViewClick(null, row, rows(list).indexOf(row));
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        await("its customer in the head", () -> shows(detail, "下单客户"));
        TextView process = (TextView) get(detail, "tvApprovalProcess");
        await("its approval shown", () -> process.getText().length() > 0);
    }

    @Test
    public void returnOfAnEffectiveOrderOpensTheReturnCreateForm() throws Exception {
        invalidableOrderForm();
        long me = UserManager.getInstance().getUserId();
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"退单新客户\"}}");
        long order = post("/customer/order", "{\"customer_id\":" + customer + ",\"order_no\":\"DD-RETC-1\",\"amount\":900,"
                + "\"approve_status\":4,\"customer_info\":{\"owner_uid\":" + me + "}}");
        formField(8, "order_no", "订单编号");
        OrderDetailActivity detail = openOrder(order);
        detail.onMenuItemClick(detail.menuEdit);
        int item = -1;
        for (int i = 0; i < detail.dialogModels.size(); i++) {
            if ("退单".equals(detail.dialogModels.get(i).textContent)) {
                item = i;
            }
        }
        assertTrue("no return in the order's actions", item >= 0);
        ((CRMListDialog.DialogOnItemCLickListener) get(detail, "dialogItemClickListener")).onItemClick(item);
        OrderReturnCreateActivity create = next(detail, OrderReturnCreateActivity.class);
        await("order number in the return form", () -> shows(create, "DD-RETC-1"));
    }

    /** The order form (3) that lets an effective order be voided or returned, synced as the lists sync it. */
    static void invalidableOrderForm() throws Exception {
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getForms() + "/",
                "{\"id\":3,\"title\":\"订单\",\"can_invalid\":1,\"is_using\":1,\"is_cloud\":0}");
        FormDataManager.getInstance().getFormIncrement();
        await("order form stored", () -> FormDataManager.getInstance().getFormByFormId(3L) != null
                && Integer.valueOf(1).equals(FormDataManager.getInstance().getFormByFormId(3L).getCan_invalid()));
    }

    @Test
    public void returnIsOfferedOnlyToTheOwnerOfTheOrdersCustomer() throws Exception {
        invalidableOrderForm();
        long someoneElse = UserManager.getInstance().getUserId() + 500;
        long customer = post("/customer", "{\"name\":\"他人客户\",\"owner_uid\":" + someoneElse + "}");
        long order = post("/customer/order", "{\"customer_id\":" + customer + ",\"order_no\":\"DD-OTHER-1\",\"amount\":900,"
                + "\"approve_status\":4,\"customer_info\":{\"owner_uid\":" + someoneElse + "}}");
        OrderDetailActivity detail = openOrder(order);
        detail.onMenuItemClick(detail.menuEdit);
        for (ListDialogModel item : detail.dialogModels) {
            assertTrue("offered " + item.textContent, !"退单".equals(item.textContent));
        }
    }

    @Test
    public void footerOfAnOrderAwaitingApprovalOpensNoCreateScreen() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"审批中客户\"}}");
        long order = post("/customer/order", "{\"customer_id\":" + customer + ",\"order_no\":\"DD-WAIT-1\",\"amount\":900,\"approve_status\":2}");
        OrderDetailActivity detail = openOrder(order);
        await("customer checked", () -> detail.customerExists);
        detail.onFooterViewClicked(detail.layoutCreateOrderReceive);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}

package com.xm258.crm2.service.controller.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.crm2.service.controller.activity.ServiceDetailJobsTest.field;
import static com.xm258.crm2.service.controller.activity.ServiceDetailJobsTest.post;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The customer-service order screens, reached from the service order detail the way its tabs, menu
 * and footer reach them, against the service host of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderJobsTest {

    private Activity home;

    @Before
    public void setUp() {
        JobTestSupport.login();
        home = JobTestSupport.open(ServiceMain2Activity.class, new android.content.Intent());
    }

    @After
    public void tearDown() {
        JobTestSupport.logout();
    }

    /** A field of a form (5 receive, 6 invoice, 7 refund, ...), as the forms host keeps it. */
    static void formField(long formId, String name, String title) throws Exception {
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getForms() + "/field",
                "{\"form_id\":" + formId + ",\"field_name\":\"" + name + "\",\"title\":\"" + title
                        + "\",\"field_type\":\"text\",\"is_display\":1,\"order\":1}");
    }

    /** An order of a new customer of the service host, in the approval status given. */
    private static long order(String orderNo, int approveStatus) throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"订单客户" + orderNo + "\",\"is_delete\":0}}");
        return post("/customer/order", "{\"order_no\":\"" + orderNo + "\",\"customer_id\":" + customer
                + ",\"amount\":900,\"approve_status\":" + approveStatus + "}");
    }

    private ServiceOrderDetailActivity openOrder(long orderId) {
        ServiceOrderDetailActivity.launchById(home, orderId);
        ServiceOrderDetailActivity detail = next(home, ServiceOrderDetailActivity.class);
        await("order loaded", () -> field(detail, "orderModel") != null);
        return detail;
    }

    /** Opens the order's detail at the tab, and clicks the first row of that tab's list. */
    private static void clickFirstRelation(ServiceOrderDetailActivity detail, String fragmentField, int tab) {
        ((android.support.v4.view.ViewPager) field(detail, "viewPagerOrderDetail")).setCurrentItem(tab);
        Object fragment = field(detail, fragmentField);
        List<?> relations = (List<?>) field(fragment, "dataList");
        await("relation rows", () -> !relations.isEmpty());
        ((BaseItemViewDelegate.OnItemViewClickListener) field(fragment, "itemClickListener")).OnItemViewClick(relations.get(0), 0);
    }

    private static long relation(String kind, long orderId, String money, double amount, int approveStatus) throws Exception {
        return post("/customer/order/" + kind, "{\"order_id\":" + orderId + ",\"" + money + "\":" + amount
                + ",\"approve_status\":" + approveStatus + "}");
    }

    @Test
    public void receiveRowOpensTheReceiveDetailAndItsEdit() throws Exception {
        long order = order("FW-R-001", 4);
        relation("receive", order, "receive_money", 321.5, 1);
        formField(5, "receive_money", "回款金额");
        ServiceOrderDetailActivity detail = openOrder(order);
        clickFirstRelation(detail, "receiveListFragment", 1);
        ServiceOrderReceiveDetailActivity receive = next(detail, ServiceOrderReceiveDetailActivity.class);
        await("receive shown", () -> shows(receive, "321.5"));
        ((View.OnClickListener) receive).onClick(null);
        ServiceOrderReceiveEditActivity edit = next(receive, ServiceOrderReceiveEditActivity.class);
        await("receive edited", () -> shows(edit, "321.5"));
    }

    @Test
    public void invoiceRowOpensTheInvoiceDetailAndItsEdit() throws Exception {
        long order = order("FW-I-001", 4);
        relation("invoice", order, "invoice_money", 432.5, 1);
        formField(6, "invoice_money", "开票金额");
        ServiceOrderDetailActivity detail = openOrder(order);
        clickFirstRelation(detail, "invoiceListFragment", 2);
        ServiceOrderInvoiceDetailActivity invoice = next(detail, ServiceOrderInvoiceDetailActivity.class);
        await("invoice shown", () -> shows(invoice, "432.5"));
        ((View.OnClickListener) invoice).onClick(null);
        ServiceOrderInvoiceEditActivity edit = next(invoice, ServiceOrderInvoiceEditActivity.class);
        await("invoice edited", () -> shows(edit, "432.5"));
    }

    @Test
    public void refundRowOpensTheRefundDetailAndItsEdit() throws Exception {
        long order = order("FW-F-001", 4);
        relation("refund", order, "refund_money", 54.5, 1);
        formField(7, "refund_money", "退款金额");
        ServiceOrderDetailActivity detail = openOrder(order);
        clickFirstRelation(detail, "refundListFragment", 3);
        ServiceOrderRefundDetailActivity refund = next(detail, ServiceOrderRefundDetailActivity.class);
        await("refund shown", () -> shows(refund, "54.5"));
        ((View.OnClickListener) refund).onClick(null);
        ServiceOrderRefundEditActivity edit = next(refund, ServiceOrderRefundEditActivity.class);
        await("refund edited", () -> shows(edit, "54.5"));
    }

    @Test
    public void receiveFooterOpensTheRelationCreateForm() throws Exception {
        formField(5, "receive_money", "回款金额");
        ServiceOrderDetailActivity detail = openOrder(order("FW-C-001", 4));
        await("customer checked", () -> Boolean.TRUE.equals(field(detail, "customerExists")));
        detail.findViewById(R.id.layout_create_order_receive).performClick();
        ServiceOrderRelationCreateActivity create = next(detail, ServiceOrderRelationCreateActivity.class);
        await("receive form", () -> shows(create, "回款金额"));
    }

    @Test
    public void returnedOrderMenuOpensTheReturnDetail() throws Exception {
        long order = order("FW-T-001", 5);
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"退单客户\"}}");
        post("/customer/order/returned", "{\"order_id\":" + order + ",\"customer_id\":" + customer + ",\"approve_status\":4}");
        ServiceOrderDetailActivity detail = openOrder(order);
        detail.onMenuItemClick(null);
        ServiceOrderReturnDetailActivity returned = next(detail, ServiceOrderReturnDetailActivity.class);
        await("return shown", () -> shows(returned, "退单客户"));
    }

    @Test
    public void footerOfAnOrderWhoseCustomerIsGoneCreatesNothing() throws Exception {
        long order = post("/customer/order", "{\"order_no\":\"FW-G-001\",\"customer_id\":987654,\"amount\":900,\"approve_status\":4}");
        ServiceOrderDetailActivity detail = openOrder(order);
        // the verification's answer names the customer (none: it is gone)
        await("customer checked", () -> ((com.xm258.crm2.sale.model.vo.OrderInfo) field(detail, "orderInfo")).customerName != null);
        detail.findViewById(R.id.layout_create_order_receive).performClick();
        assertNull(org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity());
    }
}

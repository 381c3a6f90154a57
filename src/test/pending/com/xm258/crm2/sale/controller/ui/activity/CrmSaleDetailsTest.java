package com.xm258.crm2.sale.controller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sales detail screens, opened the way the lists open them, show the record that the sales host
 * holds under the id they were given.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmSaleDetailsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        CrmTestSupport.login();
        app = RuntimeEnvironment.getApplication();
        CrmTestSupport.post("/customer", "{\"id\":7,\"name\":\"星辰科技\",\"owner_uid\":1}");
    }

    /** The intent that the screen's own start method sent. */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void contactDetailShowsTheContactAndItsCustomer() throws Exception {
        CrmTestSupport.post("/customer/contact", "{\"id\":501,\"customer_id\":7,\"name\":\"王小明\",\"mobile\":\"[\\\"13800000001\\\"]\"}");
        ContactDetailActivity.startDetail(app, 501, 7, true);
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, started()).setup().get();
        CrmTestSupport.await("contact and customer", () -> detail.contactModel != null);
        assertEquals("王小明", detail.contact.getName());
        assertEquals("星辰科技", detail.contactModel.customerName);
    }

    @Test
    public void customerDetailShowsTheCustomer() {
        NormalCustomerDetailActivity.launch(app, 7);
        NormalCustomerDetailActivity detail = Robolectric.buildActivity(NormalCustomerDetailActivity.class, started()).setup().get();
        CrmTestSupport.await("customer", () -> detail.customer != null);
        assertEquals("星辰科技", detail.customer.getName());
    }

    @Test
    public void bizChanceDetailShowsTheChance() throws Exception {
        CrmTestSupport.post("/customer/business", "{\"id\":601,\"customer_id\":7,\"name\":\"年度采购\",\"owner_uid\":1}");
        BizChanceDetailActivity.startWithIds(app, 7, 601);
        BizChanceDetailActivity detail = Robolectric.buildActivity(BizChanceDetailActivity.class, started()).setup().get();
        CrmTestSupport.await("chance name", () -> "年度采购".contentEquals(detail.tvBcName.getText()));
    }

    @Test
    public void orderDetailShowsTheOrder() throws Exception {
        CrmTestSupport.post("/customer/order", "{\"id\":701,\"customer_id\":7,\"order_no\":\"DD20261215002\",\"amount\":800}");
        OrderDetailActivity.startWithOrderId(app, 701);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, started()).setup().get();
        CrmTestSupport.await("order", () -> detail.orderModel != null);
        assertEquals("DD20261215002", detail.orderModel.order_no);
    }
}

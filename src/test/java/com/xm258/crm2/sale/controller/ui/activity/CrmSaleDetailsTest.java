package com.xm258.crm2.sale.controller.ui.activity;

import static com.xm258.JobTestSupport.started;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.xm258.JobTestSupport;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import org.junit.After;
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

    @After
    public void tearDown() {
        JobTestSupport.logout();
    }

    @Before
    public void setUp() throws Exception {
        JobTestSupport.login();
        app = RuntimeEnvironment.getApplication();
        JobTestSupport.post(ModuleHostUrls.getSalecrmUrl() + "/customer", "{\"id\":7,\"name\":\"星辰科技\",\"owner_uid\":1}");
    }

    @Test
    public void contactDetailShowsTheContactAndItsCustomer() throws Exception {
        JobTestSupport.post(ModuleHostUrls.getSalecrmUrl() + "/customer/contact", "{\"id\":501,\"customer_id\":7,\"name\":\"王小明\",\"mobile\":\"[\\\"13800000001\\\"]\"}");
        ContactDetailActivity.startDetail(app, 501, 7, true);
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, started()).setup().get();
        JobTestSupport.await("contact and customer", () -> detail.contactModel != null);
        assertEquals("王小明", detail.contact.getName());
        assertEquals("星辰科技", detail.contactModel.customerName);
    }

    @Test
    public void bizChanceDetailShowsTheChance() throws Exception {
        JobTestSupport.post(ModuleHostUrls.getSalecrmUrl() + "/customer/business", "{\"id\":601,\"customer_id\":7,\"name\":\"年度采购\",\"owner_uid\":1,\"flow_id\":1,\"stage_id\":1,\"expected_money\":5000,\"expected_time\":1798732800,\"stage_relation\":[]}");
        BizChanceDetailActivity.startWithIds(app, 7, 601);
        BizChanceDetailActivity detail = Robolectric.buildActivity(BizChanceDetailActivity.class, started()).setup().get();
        JobTestSupport.await("chance name", () -> "年度采购".contentEquals(detail.tvBcName.getText()));
    }
}

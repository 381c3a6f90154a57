package com.xm258.drp;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.drp.DrpScreens.clickRow;
import static com.xm258.drp.DrpScreens.crm;
import static com.xm258.drp.DrpScreens.listShows;
import static com.xm258.drp.DrpScreens.openRoute;
import static com.xm258.drp.DrpScreens.search;
import static com.xm258.drp.DrpScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xm258.JobTestSupport;
import com.xm258.drp.controller.ui.activity.customer.DRPCustomerDetailActivity;
import com.xm258.drp.controller.ui.activity.customer.DRPCustomerListActivity;
import com.xm258.drp.controller.ui.activity.customer.DRPCustomerListSelectActivity;
import com.xm258.drp.controller.ui.activity.customer.DRPCustomerSearchActivity;
import com.xm258.drp.model.bean.DRPCustomerListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The DRP customer screens: the "drp.customer" stage route lists the company's customers with what
 * each still owes, a row opens the customer's detail with its sales totals, the select list hands a
 * customer back to the caller, and the search finds a customer by name.
 */
@RunWith(RobolectricTestRunner.class)
public class DrpCustomerJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.login();
    }

    @After
    public void tearDown() {
        JobTestSupport.logout();
    }

    static long customer(String name) throws Exception {
        return crm("/customer", "{\"name\":\"" + name + "\",\"owner_uid\":1}");
    }

    @Test
    public void customerRouteListsTheCustomersWithWhatTheyOwe() throws Exception {
        long id = customer("远东商贸");
        DrpScreens.drp("/sales/" + id, "{\"order_amount\":80,\"receivable_amount\":80,\"payed_amount\":30,\"pay_way\":1}");
        Activity list = openRoute("drp.customer");
        assertTrue(list instanceof DRPCustomerListActivity);
        await("customer listed", () -> listShows(list, "远东商贸"));
        assertTrue(listShows(list, "￥50"));
    }

    @Test
    public void aCustomerRowOpensItsDetailWithItsSalesTotals() throws Exception {
        long id = customer("近海商贸");
        DrpScreens.drp("/sales/" + id, "{\"order_amount\":120,\"receivable_amount\":120,\"payed_amount\":20,\"pay_way\":1}");
        Activity list = openRoute("drp.customer");
        clickRow(list, "近海商贸");
        DRPCustomerDetailActivity detail = JobTestSupport.next(list, DRPCustomerDetailActivity.class);
        await("detail loaded", () -> detail.customerDetail != null);
        assertEquals("近海商贸", detail.getCustomerName());
        assertTrue(shows(detail, "销售单数  1"));
        assertTrue(shows(detail, "待收金额  100"));
    }

    @Test
    public void theSelectListHandsTheChosenCustomerBack() throws Exception {
        customer("北岸商贸");
        AtomicReference<DRPCustomerListResponse.DataBean> chosen = new AtomicReference<>();
        DRPCustomerListSelectActivity.startSelect(RuntimeEnvironment.getApplication(), chosen::set);
        DRPCustomerListSelectActivity select = started(DRPCustomerListSelectActivity.class);
        clickRow(select, "北岸商贸");
        assertEquals("北岸商贸", chosen.get().getCustomer().getName());
        assertTrue(select.isFinishing());
    }

    @Test
    public void aSecondTapOnTheClosingSelectListChoosesNothingMore() throws Exception {
        customer("北岸商贸");
        AtomicReference<DRPCustomerListResponse.DataBean> chosen = new AtomicReference<>();
        DRPCustomerListSelectActivity.startSelect(RuntimeEnvironment.getApplication(), chosen::set);
        DRPCustomerListSelectActivity select = started(DRPCustomerListSelectActivity.class);
        clickRow(select, "北岸商贸");
        clickRow(select, "北岸商贸");
        assertEquals("北岸商贸", chosen.get().getCustomer().getName());
    }

    @Test
    public void theSearchFindsACustomerByName() throws Exception {
        customer("南岭商贸");
        customer("西山工贸");
        DRPCustomerSearchActivity.start(RuntimeEnvironment.getApplication(), false, null);
        DRPCustomerSearchActivity search = started(DRPCustomerSearchActivity.class);
        search(search, "南岭");
        await("search finds it", () -> listShows(search, "南岭商贸"));
        assertTrue(!listShows(search, "西山工贸"));
    }
}

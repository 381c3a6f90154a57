package com.xm258.crm2.service.controller.activity;

import static com.xm258.JobTestSupport.openRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.xm258.JobTestSupport;
import com.xm258.crm2.sale.controller.ui.activity.CustomerCreateActivity;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.crm2.sale.model.vo.OrderModel;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.crm2.sale.utils.ModuleHostUrls;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceContactCreateRequest;
import com.xm258.crm2.service.model.manager.ServiceContactDataManager;
import com.xm258.view.PullLayoutView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The customer-service screens, reached by their custom stage routes, show what the service host
 * holds, and an open list follows what the app creates.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.login();
    }

    @After
    public void tearDown() {
        JobTestSupport.logout();
    }

    private static void post(String path, String json) throws Exception {
        JobTestSupport.post(ModuleHostUrls.getServiceUrl() + path, json);
    }

    /** The rows that a CRM list screen shows. */
    @SuppressWarnings("unchecked")
    private static List<Object> rows(Object listScreen) {
        return (List<Object>) ServiceDetailJobsTest.field(listScreen, "dataList");
    }

    private static List<String> names(List<Object> rows) {
        List<String> names = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof ContactModel) {
                names.add(((ContactModel) row).name);
            } else if (row instanceof BaseCustomerModel) {
                names.add(((BaseCustomerModel) row).name);
            } else if (row instanceof OrderModel) {
                names.add(((OrderModel) row).order_no);
            } else if (row instanceof FollowedModel) {
                names.add(((FollowedModel) row).content);
            } else if (row instanceof WhiteListBiz) {
                names.add(((WhiteListBiz) row).name);
            }
        }
        return names;
    }

    /** Waits until the list shows the name, pulling up for its next page (as a user scrolls) while it does not. */
    private static void awaitListed(Activity list, String name) {
        JobTestSupport.await("first page", () -> !rows(list).isEmpty());
        for (int page = 1; !names(rows(list)).contains(name); page++) {
            int shown = rows(list).size();
            ((PullLayoutView.PullListener) list).onLoadMore(null);
            JobTestSupport.await(name + " listed (page " + page + ")",
                    () -> names(rows(list)).contains(name) || rows(list).size() > shown);
        }
    }

    @Test
    public void serviceRouteOpensTheServiceHome() {
        assertTrue(openRoute("service") instanceof ServiceMain2Activity);
    }

    @Test
    public void customerListShowsTheServiceHostsCustomers() throws Exception {
        post("/customer/group", "{\"id\":1,\"name\":\"我的客户\",\"order\":1,\"is_system\":true,\"group_type\":1}");
        post("/customer", "{\"customer_data\":{\"name\":\"云帆服务\"}}");
        Activity list = openRoute("service.customer");
        assertTrue(list instanceof ServiceCustomerList4NormalActivity);
        awaitListed(list, "云帆服务");
    }

    @Test
    public void contactListShowsAContactCreatedWhileItIsOpen() {
        Activity list = openRoute("service.contact");
        assertTrue(list instanceof ServiceContactListActivity);

        ServiceContactCreateRequest request = new ServiceContactCreateRequest();
        request.customer_id = 7;
        request.name = "李服务";
        request.mobile = "[\"13800000002\"]";
        AtomicBoolean created = new AtomicBoolean();
        ServiceContactDataManager.getInstance().contactCreate(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                created.set(true);
            }
        });
        JobTestSupport.await("contact created", created::get);
        JobTestSupport.await("contact listed", () -> names(rows(list)).contains("李服务"));
    }

    @Test
    public void orderListShowsTheServiceHostsOrders() throws Exception {
        post("/customer/order", "{\"order_no\":\"FW20261216001\",\"customer_id\":7,\"customer_name\":\"云帆服务\",\"amount\":300}");
        Activity list = openRoute("service.order");
        assertTrue(list instanceof ServiceMineOrderListActivity);
        JobTestSupport.await("order listed", () -> names(rows(list)).contains("FW20261216001"));
    }

    @Test
    public void whiteListShowsTheServiceHostsWhiteListedCustomers() throws Exception {
        post("/whitelist/customer", "{\"customer_id\":7,\"name\":\"云帆服务\"}");
        Activity list = openRoute("service.white_customer");
        assertTrue(list instanceof ServiceWhiteListActivity);
        JobTestSupport.await("white list entry", () -> names(rows(list)).contains("云帆服务"));
    }

    @Test
    public void activityListShowsTheServiceHostsActivities() throws Exception {
        post("/customer/activity", "{\"customer_id\":7,\"customer_name\":\"云帆服务\",\"content\":\"上门回访\",\"uid\":1}");
        Activity list = openRoute("service.activity");
        assertTrue(list instanceof ServiceActiveListActivity);
        JobTestSupport.await("activity listed", () -> names(rows(list)).contains("上门回访"));
    }

    @Test
    public void openSeaListShowsTheCustomersOfTheServiceHostsSea() throws Exception {
        post("/opensea", "{\"id\":3,\"title\":\"华东公海\"}");
        post("/customer", "{\"name\":\"海上客户\",\"open_sea_id\":3}");
        Activity list = openRoute("service.opensea_customer");
        assertTrue(list instanceof ServiceCustomerList4SeaActivity);
        awaitListed(list, "海上客户");
    }

    @Test
    public void seaCreateHandsTheOpenSeaToTheCreateScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceCustomerCreateActivity.openSeaCreate(app, 5L);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ServiceCustomerCreateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5L, started.getLongExtra(CustomerCreateActivity.EXTRA_OPEN_SEA_ID, -1L));
        assertEquals(CustomerCreateActivity.CreateMode.SEA, started.getSerializableExtra(CustomerCreateActivity.EXTRA_CREATE_MODE));
    }
}

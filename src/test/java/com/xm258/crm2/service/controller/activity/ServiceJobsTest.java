package com.xm258.crm2.service.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.CustomerCreateActivity;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.crm2.sale.model.vo.OrderModel;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceContactCreateRequest;
import com.xm258.crm2.service.model.manager.ServiceContactDataManager;
import com.xm258.customstage.config.CustomStageRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        ServiceTestSupport.login();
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

    @SuppressWarnings("unchecked")
    private static Activity openRoute(String route) {
        Class<? extends Activity> screen = CustomStageRoutes.getRouteActivities().get(route);
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void serviceRouteOpensTheServiceHome() {
        assertTrue(openRoute("service") instanceof ServiceMain2Activity);
    }

    @Test
    public void customerListShowsTheServiceHostsCustomers() throws Exception {
        ServiceTestSupport.post("/customer/group", "{\"id\":1,\"name\":\"我的客户\",\"order\":1,\"is_system\":true,\"group_type\":1}");
        ServiceTestSupport.post("/customer", "{\"name\":\"云帆服务\",\"owner_uid\":1}");
        Activity list = openRoute("service.customer");
        assertTrue(list instanceof ServiceCustomerList4NormalActivity);
        ServiceTestSupport.await("customer listed", () -> names(ServiceTestSupport.rows(list)).contains("云帆服务"));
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
        ServiceTestSupport.await("contact created", created::get);
        ServiceTestSupport.await("contact listed", () -> names(ServiceTestSupport.rows(list)).contains("李服务"));
    }

    @Test
    public void orderListShowsTheServiceHostsOrders() throws Exception {
        ServiceTestSupport.post("/customer/order", "{\"order_no\":\"FW20261216001\",\"customer_id\":7,\"customer_name\":\"云帆服务\",\"amount\":300}");
        Activity list = openRoute("service.order");
        assertTrue(list instanceof ServiceMineOrderListActivity);
        ServiceTestSupport.await("order listed", () -> names(ServiceTestSupport.rows(list)).contains("FW20261216001"));
    }

    @Test
    public void whiteListShowsTheServiceHostsWhiteListedCustomers() throws Exception {
        ServiceTestSupport.post("/whitelist/customer", "{\"customer_id\":7,\"name\":\"云帆服务\"}");
        Activity list = openRoute("service.white_customer");
        assertTrue(list instanceof ServiceWhiteListActivity);
        ServiceTestSupport.await("white list entry", () -> names(ServiceTestSupport.rows(list)).contains("云帆服务"));
    }

    @Test
    public void activityListShowsTheServiceHostsActivities() throws Exception {
        ServiceTestSupport.post("/customer/activity", "{\"customer_id\":7,\"customer_name\":\"云帆服务\",\"content\":\"上门回访\",\"uid\":1}");
        Activity list = openRoute("service.activity");
        assertTrue(list instanceof ServiceActiveListActivity);
        ServiceTestSupport.await("activity listed", () -> names(ServiceTestSupport.rows(list)).contains("上门回访"));
    }

    @Test
    public void openSeaListShowsTheCustomersOfTheServiceHostsSea() throws Exception {
        ServiceTestSupport.post("/opensea", "{\"id\":3,\"title\":\"华东公海\"}");
        ServiceTestSupport.post("/customer", "{\"name\":\"海上客户\",\"open_sea_id\":3}");
        Activity list = openRoute("service.opensea_customer");
        assertTrue(list instanceof ServiceCustomerList4SeaActivity);
        ServiceTestSupport.await("sea customer listed", () -> names(ServiceTestSupport.rows(list)).contains("海上客户"));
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

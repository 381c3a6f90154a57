package com.xm258.crm2.service.controller.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xm258.JobTestSupport;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

/**
 * The customer-service detail and edit screens, opened the way their lists open them, show the record
 * that the service host holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailJobsTest {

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

    /** Stores a record on the service host and gives back its id. */
    static long post(String path, String json) throws Exception {
        return JobTestSupport.postForId(ModuleHostUrls.getServiceUrl() + path, json);
    }

    private static void awaitShows(Activity screen, String text) {
        JobTestSupport.await(text + " shown", () -> JobTestSupport.shows(screen, text));
    }

    /** A field that the sales CRM's base screen keeps (protected in another package). */
    static Object field(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // the next class up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Waits until the screen's field holds a record whose name (or order number) gives the text. */
    static void awaitLoaded(Activity screen, String name, String text) {
        JobTestSupport.await(name + " loaded", () -> field(screen, name) != null);
        Object value = field(screen, name);
        String shown = String.valueOf(value);
        for (String getter : new String[]{"getName", "getOrder_no"}) {
            try {
                shown = String.valueOf(value.getClass().getMethod(getter).invoke(value));
                break;
            } catch (ReflectiveOperationException e) {
                // the record has another kind of name
            }
        }
        assertTrue(name + " = " + shown, shown.contains(text));
    }

    @Test
    public void contactDetailShowsTheContact() throws Exception {
        long customer = ServiceMoreJobsTest.customer("详情客户");
        long contact = post("/customer/contact", "{\"name\":\"王联系\",\"customer_id\":" + customer + ",\"mobile\":\"[\\\"13800000011\\\"]\"}");
        ServiceContactDetailActivity.openContactDetail(home, contact, customer, true);
        awaitLoaded(JobTestSupport.next(home, ServiceContactDetailActivity.class), "contact", "王联系");
    }

    @Test
    public void contactEditShowsTheContactWhenItsFormIsAlreadyKept() throws Exception {
        long customer = ServiceMoreJobsTest.customer("编辑客户");
        long contact = post("/customer/contact", "{\"name\":\"赵编辑\",\"customer_id\":" + customer + ",\"mobile\":\"[\\\"13800000012\\\"]\"}");
        // the contact form (2) is already in the local database, so its fields reach the screen before the contact
        ServiceOrderJobsTest.formField(2, "name", "联系人姓名");
        java.util.concurrent.atomic.AtomicBoolean synced = new java.util.concurrent.atomic.AtomicBoolean();
        com.xm258.form.manager.FormManager.getInstance().getFormDataManager().getFormFieldIncrement(2L, done -> synced.set(true), false);
        JobTestSupport.await("contact form kept", synced::get);
        ServiceContactEditActivity.openContactEdit(home, contact);
        ServiceContactEditActivity edit = JobTestSupport.next(home, ServiceContactEditActivity.class);
        awaitLoaded(edit, "contact", "赵编辑");
        awaitShows(edit, "联系人姓名");
    }

    @Test
    public void activeDetailShowsTheActivity() throws Exception {
        long customer = ServiceMoreJobsTest.customer("跟进客户");
        long active = post("/customer/activity", "{\"customer_id\":" + customer + ",\"content\":\"电话回访\",\"uid\":1}");
        ServiceOrderJobsTest.formField(9, "content", "跟进内容");
        ServiceActiveDetailActivity.startDetail(home, active);
        ServiceActiveDetailActivity detail = JobTestSupport.next(home, ServiceActiveDetailActivity.class);
        JobTestSupport.await("activity loaded", () -> Long.valueOf(customer).equals(((com.xm258.crm2.sale.model.loader.CRMDetailActiveLoader) field(detail, "loader")).mCustomerId));
        awaitShows(detail, "电话回访");
    }

    @Test
    public void normalCustomerDetailShowsTheCustomerAndItsCounts() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"正常客户甲\"},\"contact_data\":[{\"name\":\"甲联系人\"}]}");
        ServiceNormalCustomerDetailActivity.launch2(home, customer);
        ServiceNormalCustomerDetailActivity detail = JobTestSupport.next(home, ServiceNormalCustomerDetailActivity.class);
        awaitLoaded(detail, "customer", "正常客户甲");
        // the contact tab counts the customer's one contact (GET /customer/ID/total)
        JobTestSupport.await("the customer's counts", () -> {
            for (Object tab : ((com.xm258.crm2.sale.controller.adapter.CRMCustomerTabAdapter) field(detail, "tabAdapter")).getDatas()) {
                if (((com.xm258.crm2.sale.model.vo.TabModel) tab).getCount() == 1) {
                    return true;
                }
            }
            return false;
        });
        JobTestSupport.settle();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast() == null);
    }

    @Test
    public void customerInfoDetailShowsTheCustomer() throws Exception {
        long customer = ServiceMoreJobsTest.customer("资料客户");
        ServiceCustomerInfoDetailActivity.openCustomerDetail(home, customer);
        awaitShows(JobTestSupport.next(home, ServiceCustomerInfoDetailActivity.class), "资料客户");
    }

    @Test
    public void customerInfoEditShowsTheCustomer() throws Exception {
        long customer = ServiceMoreJobsTest.customer("改资料客户");
        ServiceCustomerInfoEditActivity.openEditForResult(home, customer, 4);
        awaitLoaded(JobTestSupport.next(home, ServiceCustomerInfoEditActivity.class), "customer", "改资料客户");
    }

    @Test
    public void orderDetailShowsTheOrder() throws Exception {
        long customer = ServiceMoreJobsTest.customer("订单客户");
        long order = post("/customer/order", "{\"order_no\":\"FW-D-001\",\"customer_id\":" + customer + ",\"customer_name\":\"订单客户\",\"amount\":300}");
        ServiceOrderDetailActivity.launchById(home, order);
        awaitShows(JobTestSupport.next(home, ServiceOrderDetailActivity.class), "FW-D-001");
    }

    @Test
    public void orderEditShowsTheOrder() throws Exception {
        long customer = ServiceMoreJobsTest.customer("改订单客户");
        long order = post("/customer/order", "{\"order_no\":\"FW-E-001\",\"customer_id\":" + customer + ",\"customer_name\":\"改订单客户\",\"amount\":300}");
        ServiceOrderEditActivity.launchById(home, order);
        awaitLoaded(JobTestSupport.next(home, ServiceOrderEditActivity.class), "order", "FW-E-001");
    }

    @Test
    public void seaCustomerDetailShowsTheCustomer() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"公海客户乙\",\"open_sea_id\":3,\"owner_uid\":-1}}");
        ServiceSeaCustomerDetailActivity.start(home, customer);
        awaitLoaded(JobTestSupport.next(home, ServiceSeaCustomerDetailActivity.class), "customer", "公海客户乙");
    }

    @Test
    public void seaCustomerInfoShowsTheCustomer() throws Exception {
        long customer = post("/customer", "{\"name\":\"公海资料客户\",\"open_sea_id\":3}");
        ServiceSeaCustomerInfoActivity.start(home, customer);
        awaitLoaded(JobTestSupport.next(home, ServiceSeaCustomerInfoActivity.class), "customer", "公海资料客户");
    }

    @Test
    public void seaCustomerEditShowsTheCustomer() throws Exception {
        long customer = post("/customer", "{\"name\":\"公海改客户\",\"open_sea_id\":3}");
        ServiceSeaCustomerEditActivity.start(home, customer);
        awaitLoaded(JobTestSupport.next(home, ServiceSeaCustomerEditActivity.class), "customer", "公海改客户");
    }

    @Test
    public void whiteCustomerDetailShowsTheCustomer() throws Exception {
        long customer = ServiceMoreJobsTest.customer("白名单客户");
        post("/whitelist/customer", "{\"customer_id\":" + customer + ",\"name\":\"白名单客户\"}");
        ServiceWhiteCustomerDetailActivity.startByCustomerId(home, customer);
        awaitLoaded(JobTestSupport.next(home, ServiceWhiteCustomerDetailActivity.class), "customer", "白名单客户");
    }

    @Test
    public void whiteCustomerHeadOpensTheWhiteListForm() throws Exception {
        ServiceOrderJobsTest.formField(1, "name", "客户名称");
        long customer = ServiceMoreJobsTest.customer("白名单表单客户");
        post("/whitelist/customer", "{\"customer_id\":" + customer + ",\"name\":\"白名单表单客户\"}");
        ServiceWhiteCustomerDetailActivity.startByCustomerId(home, customer);
        ServiceWhiteCustomerDetailActivity detail = JobTestSupport.next(home, ServiceWhiteCustomerDetailActivity.class);
        JobTestSupport.await("white list entry", () -> field(detail, "whiteListBiz") != null && field(detail, "customer") != null);
        detail.onHeadArrowViewClicked();
        awaitShows(JobTestSupport.next(detail, ServiceWhiteCustomerFormDetailActivity.class), "白名单表单客户");
    }

    @Test
    public void recycledCustomerDetailAndItsHeadShowTheRecycledCustomer() throws Exception {
        ServiceOrderJobsTest.formField(1, "name", "客户名称");
        long customer = ServiceMoreJobsTest.customer("回收站客户");
        post("/recycle", "{\"module\":1,\"relation_id\":" + customer + ",\"name\":\"回收站客户\",\"comment\":\"重复录入\"}");
        ServiceRecycleCustomerDetailActivity.start(home, customer);
        ServiceRecycleCustomerDetailActivity detail = JobTestSupport.next(home, ServiceRecycleCustomerDetailActivity.class);
        JobTestSupport.await("recycle entry", () -> field(detail, "filterBean") != null);
        awaitShows(detail, "回收站客户");
        detail.onHeadViewViewClicked();
        awaitShows(JobTestSupport.next(detail, ServiceRecycleDataDetailActivity.class), "回收站客户");
    }
}

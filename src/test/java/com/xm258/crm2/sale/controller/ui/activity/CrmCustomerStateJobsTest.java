package com.xm258.crm2.sale.controller.ui.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.openRoute;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.crm2.sale.controller.ui.activity.CrmOrderJobsTest.formField;
import static com.xm258.crm2.sale.controller.ui.activity.CrmOrderJobsTest.get;
import static com.xm258.crm2.sale.controller.ui.activity.CrmOrderJobsTest.rows;
import static com.xm258.crm2.sale.controller.ui.activity.CrmSaleCustomerJobsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The customer screens of the sales CRM by the state of the customer (normal, open sea, white list,
 * recycle bin), reached the way the app reaches them: the permission check that routes a customer id
 * to its detail screen, the white list and recycle bin of their custom stage routes, and the buttons
 * of the detail screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmCustomerStateJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.login();
    }

    @After
    public void tearDown() {
        CrmOrderJobsTest.settle();
        JobTestSupport.logout();
    }

    /** Opens the customer the way the app opens a customer id: through the permission check. */
    static <T extends Activity> T openCustomer(long customerId, Class<T> expected) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerPermissionActivity.class);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("crm_module", 1);
        CustomerPermissionActivity check = JobTestSupport.open(CustomerPermissionActivity.class, intent);
        await("permission checked", check::isFinishing);
        return next(check, expected);
    }

    @Test
    public void normalCustomerOpensItsDetail() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"常规客户甲\"}}");
        NormalCustomerDetailActivity detail = openCustomer(customer, NormalCustomerDetailActivity.class);
        await("customer shown", () -> shows(detail, "常规客户甲"));
    }

    @Test
    public void groupsOfANormalCustomerOpenTheGroupPickerAndItsManager() throws Exception {
        long me = UserManager.getInstance().getUserId();
        post("/customer/group", "{\"name\":\"重点客户组\",\"order\":1,\"is_system\":false,\"group_type\":1,\"owner_uid\":" + me + "}");
        AtomicBoolean synced = new AtomicBoolean();
        CustomerGroupManager.getInstance().fetchIncrement(done -> synced.set(true));
        await("groups synced", synced::get);
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"分组客户\"}}");
        NormalCustomerDetailActivity detail = openCustomer(customer, NormalCustomerDetailActivity.class);
        await("customer loaded", () -> detail.customer != null);
        detail.setGroup();
        GroupRelationControlActivity groups = next(detail, GroupRelationControlActivity.class);
        await("group offered", () -> shows(groups, "重点客户组"));
        groups.onViewClicked();
        GroupListActivity list = next(groups, GroupListActivity.class);
        await("group managed", () -> shows(list, "重点客户组"));
    }

    @Test
    public void groupManagerStaysOpenOnAVolumeKey() {
        GroupListActivity.start(RuntimeEnvironment.getApplication());
        GroupListActivity list = JobTestSupport.open(GroupListActivity.class, JobTestSupport.started());
        list.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(!list.isFinishing());
    }

    @Test
    public void openSeaCustomerOpensItsDetailInfoAndEditScreens() throws Exception {
        formField(1, "name", "客户名称");
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"公海客户丙\",\"owner_uid\":-1}}");
        SeaCustomerDetailActivity detail = openCustomer(customer, SeaCustomerDetailActivity.class);
        await("sea customer shown", () -> shows(detail, "公海客户丙"));

        detail.onViewHeadArrowClicked();
        SeaCustomerInfoActivity info = next(detail, SeaCustomerInfoActivity.class);
        await("sea customer info", () -> shows(info, "公海客户丙"));

        detail.onMenuItemClick(new RoboMenuItem(R.id.crm_action_edit));
        SeaCustomerEditActivity edit = next(detail, SeaCustomerEditActivity.class);
        await("sea customer in the edit form", () -> shows(edit, "公海客户丙"));
    }

    @Test
    public void openSeaEditWhoseCustomerFailedToLoadStaysOpenOnSave() throws Exception {
        formField(1, "name", "客户名称");
        SeaCustomerEditActivity.start(RuntimeEnvironment.getApplication(), 404);
        SeaCustomerEditActivity edit = JobTestSupport.open(SeaCustomerEditActivity.class, JobTestSupport.started());
        await("load refused", () -> "not found: 404".equals(ShadowToast.getTextOfLatestToast()));
        CrmOrderJobsTest.rightItem(edit).performClick();
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void whiteListShowsItsCustomersAndARowOpensTheDetailAndItsForm() throws Exception {
        formField(1, "name", "客户名称");
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"白名单客户丁\",\"is_white\":1}}");
        JobTestSupport.post(com.xm258.crm2.sale.utils.ModuleHostUrls.getSalecrmUrl() + "/whitelist/customer",
                "{\"customer_id\":" + customer + ",\"name\":\"白名单客户丁\",\"comment\":\"长期合作\"}");
        WhiteListActivity list = (WhiteListActivity) openRoute("crm.white_customer");
        await("white list entry", () -> whiteRow(list, customer) >= 0);

        list.OnItemViewClick(rows(list).get(whiteRow(list, customer)), whiteRow(list, customer));
        WhiteCustomerDetailActivity detail = next(list, WhiteCustomerDetailActivity.class);
        await("white customer shown", () -> shows(detail, "白名单客户丁"));

        detail.onHeadArrowViewClicked();
        WhiteCustomerFormDetailActivity form = next(detail, WhiteCustomerFormDetailActivity.class);
        await("white customer form", () -> shows(form, "白名单客户丁"));
    }

    @Test
    public void whiteListedCustomerIdOpensTheWhiteDetailWithTheReasonItCameIn() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"白名单客户戊\",\"is_white\":1}}");
        JobTestSupport.post(com.xm258.crm2.sale.utils.ModuleHostUrls.getSalecrmUrl() + "/whitelist/customer",
                "{\"customer_ids\":[" + customer + "],\"comment\":\"总部指定\"}");
        WhiteCustomerDetailActivity detail = openCustomer(customer, WhiteCustomerDetailActivity.class);
        await("move-in reason read", () -> get(detail, "whiteListBiz") != null);
        assertEquals("总部指定", ((WhiteListBiz) get(detail, "whiteListBiz")).comment);
    }

    @Test
    public void recycleBinShowsItsCustomersAndARowOpensTheDetailAndItsData() throws Exception {
        formField(1, "name", "客户名称");
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"回收客户己\",\"is_recycle\":1}}");
        long recycled = post("/recycle", "{\"module\":1,\"relation_id\":" + customer + ",\"name\":\"回收客户己\",\"comment\":\"重复录入\"}");
        RecycleBinListActivity list = (RecycleBinListActivity) openRoute("crm.recycle");
        await("recycled customer listed", () -> recycleRow(list, recycled) != null);

        invoke(get(list, "customerClickListener"), "onClick", recycleRow(list, recycled));
        RecycleCustomerDetailActivity detail = next(list, RecycleCustomerDetailActivity.class);
        await("recycled customer shown", () -> shows(detail, "回收客户己"));

        detail.onHeadViewViewClicked();
        RecycleDataDetailActivity data = next(detail, RecycleDataDetailActivity.class);
        await("recycled customer data", () -> shows(data, "回收客户己"));
    }

    static int whiteRow(Activity list, long customer) {
        for (int i = 0; i < rows(list).size(); i++) {
            Object row = rows(list).get(i);
            if (row instanceof WhiteListBiz && ((WhiteListBiz) row).customer_id == customer) {
                return i;
            }
        }
        return -1;
    }

    static Object recycleRow(Activity list, long recycled) {
        for (Object row : rows(list)) {
            if (Long.valueOf(recycled).equals(get(row, "recycle_id"))) {
                return row;
            }
        }
        return null;
    }

    static void invoke(Object target, String method, Object argument) {
        try {
            for (java.lang.reflect.Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    m.invoke(target, argument);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no method " + method);
    }
}

package com.xm258.crm2.sale.controller.ui.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.firstEditText;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.JobTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.crm2.sale.utils.ModuleHostUrls;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.customstage.config.CustomStageRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The customer screens of the sales CRM, reached the way the app reaches them (its messages, forms,
 * tools and custom stage routes): the secretary's customer list, an import's failed rows, the
 * duplicate check, the reason and filter field pickers, customer create, info and edit, the open sea
 * list, a form's customer picker and the nearby map, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmSaleCustomerJobsTest {

    private Application app;

    @Before
    public void setUp() {
        JobTestSupport.login();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        CRMFieldsSiftActivity.finishListener = null;
        shadowOf(Looper.getMainLooper()).idle();
        JobTestSupport.logout();
    }

    /** Stores a record on the sales host, as another user would; gives its id. */
    static long post(String path, String json) throws Exception {
        return JobTestSupport.postForId(ModuleHostUrls.getSalecrmUrl() + path, json);
    }

    /** Clicks the view that shows the text (or its clickable parent). */
    static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("nothing shows " + text, view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Whether the list screen's rows hold a customer of that name. */
    static boolean lists(List<?> rows, String name) {
        for (Object row : rows) {
            if (row instanceof com.xm258.crm2.sale.model.vo.BaseCustomerModel
                    && name.equals(((com.xm258.crm2.sale.model.vo.BaseCustomerModel) row).name)) {
                return true;
            }
        }
        return false;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void secretaryListShowsTheCustomersOfAMessageAndARowOpensTheDetailOfItsPool() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"蓝海物流\",\"is_white\":1}}");
        post("/customer/history", "{\"id\":" + customer + ",\"name\":\"蓝海物流\",\"key\":\"1765843200\",\"type\":3}");
        CRM2SecretaryCustomerListActivity.start(app, "1765843200", 3, 9000);
        CRM2SecretaryCustomerListActivity list = JobTestSupport.open(CRM2SecretaryCustomerListActivity.class, started());
        await("customer listed", () -> shows(list, "蓝海物流"));
        click(list.getWindow().getDecorView(), "蓝海物流");
        await("white list detail asked for", () -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(WhiteCustomerDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void importScreenShowsTheFailedRowsOfItsImport() throws Exception {
        post("/import/log", "{\"import_id\":42,\"row_no\":3,\"value\":\"北辰贸易\",\"reason\":\"客户名称重复\"}");
        post("/import/log", "{\"import_id\":41,\"row_no\":5,\"value\":\"南岭贸易\",\"reason\":\"缺少电话\"}");
        CustomerImportActivity.start(app, 42);
        CustomerImportActivity screen = JobTestSupport.open(CustomerImportActivity.class, started());
        await("failed row", () -> shows(screen, "客户名称重复"));
        assertTrue(!shows(screen, "缺少电话"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void distinctToolFindsTheCustomersWhoseNameHoldsTheText() throws Exception {
        post("/customer", "{\"customer_data\":{\"name\":\"华夏光电\"}}");
        post("/customer", "{\"customer_data\":{\"name\":\"西部矿业\"}}");
        Class<? extends Activity> route = CustomStageRoutes.getRouteActivities().get("crm.distinct");
        DistinctToolActivity tool = (DistinctToolActivity) Robolectric.buildActivity(route).setup().get();
        await("result list built on the duplicate rule's answer", () -> tool.customerAdapter != null);
        tool.findViewById(R.id.lly_crm_search_customer_name).performClick();
        tool.searchEditText.setText("光电");
        await("customer found", () -> shows(tool, "华夏光电"));
        assertTrue(!shows(tool, "西部矿业"));
    }

    @Test
    public void reasonPickerReturnsTheTappedReason() {
        Activity host = Robolectric.buildActivity(CRMCustomerList4NormalActivity.class).setup().get();
        DispatchReasonActivity.startForResult(host, 11, "选择转出原因", SaleTabUtils.convertReasons(Arrays.asList("重复客户", "无效客户")));
        DispatchReasonActivity picker = JobTestSupport.next(host, DispatchReasonActivity.class);
        // the server's last reason is picked like the others (the free-text row 其他 comes after it)
        click(picker.getWindow().getDecorView(), "无效客户");
        click(picker.getWindow().getDecorView(), "确定");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("无效客户", shadowOf(picker).getResultIntent().getStringExtra("return_value"));
    }

    @Test
    public void reasonPickerRecreatedOnRotationHandsTheTappedReasonToItsListener() {
        AtomicReference<String> picked = new AtomicReference<>();
        DispatchReasonActivity.start(app, "转入白名单", SaleTabUtils.buildTabModels(Arrays.asList("重复客户", "无效客户")), picked::set);
        ActivityController<DispatchReasonActivity> picker = Robolectric.buildActivity(DispatchReasonActivity.class, started()).setup();
        picker.recreate();
        click(picker.get().getWindow().getDecorView(), "无效客户");
        click(picker.get().getWindow().getDecorView(), "确定");
        picker.pause().stop().destroy();
        assertEquals("无效客户", picked.get());
    }

    @Test
    public void reasonPickerRefusesToConfirmWithoutAReason() {
        Activity host = Robolectric.buildActivity(CRMCustomerList4NormalActivity.class).setup().get();
        DispatchReasonActivity.startForResult(host, 11, "选择转出原因", SaleTabUtils.convertReasons(Arrays.asList("重复客户")));
        DispatchReasonActivity picker = JobTestSupport.next(host, DispatchReasonActivity.class);
        click(picker.getWindow().getDecorView(), "确定");
        assertEquals("请选择或填写原因", ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());
    }

    @Test
    public void addSearchOfTheCustomerListPicksAFieldOfTheForm() throws Exception {
        myCustomersGroup();
        CrmSaleBizChanceJobsTest.formField(1, "source", "客户来源");
        AtomicBoolean synced = new AtomicBoolean();
        com.xm258.form.manager.FormManager.getInstance().getFormDataManager().getFormFieldIncrement(1L, done -> synced.set(true), false);
        await("customer form kept", synced::get);
        Activity list = JobTestSupport.openRoute("crm.customer");
        click(list.getWindow().getDecorView(), "筛选");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_tab_bottom_add_search).performClick();
        await("field picker", () -> shadowOf(list).peekNextStartedActivity() != null);
        CRMFieldsSiftActivity picker = JobTestSupport.next(list, CRMFieldsSiftActivity.class);
        click(picker.getWindow().getDecorView(), "客户来源");
        click(picker.getWindow().getDecorView(), "保存");
        await("saved", picker::isFinishing);
        assertTrue(CrmSaleBizChanceJobsTest.sent("/custom/view").toString().contains("\"source\""));
    }

    /** The group list that the customer lists start from, as the sales host keeps it. */
    static void myCustomersGroup() throws Exception {
        post("/customer/group", "{\"id\":1,\"name\":\"我的客户\",\"order\":1,\"is_system\":true,\"group_type\":1}");
    }

    @Test
    public void customerCreateSendsTheCustomerAndTheListShowsIt() throws Exception {
        myCustomersGroup();
        CrmSaleBizChanceJobsTest.formField(1, "name", "客户名称");
        CustomerCreateActivity.start(app);
        CustomerCreateActivity create = JobTestSupport.open(CustomerCreateActivity.class, started());
        await("form shown", () -> firstEditText(create.getWindow().getDecorView()) != null);
        firstEditText(create.getWindow().getDecorView()).setText("金穗农业");
        CrmSaleBizChanceJobsTest.save(create);
        await("created", create::isFinishing);
        CRMCustomerList4NormalActivity list = Robolectric.buildActivity(CRMCustomerList4NormalActivity.class).setup().get();
        await("customer listed", () -> lists(list.dataList, "金穗农业"));
    }

    @Test
    public void customerInfoShowsTheCustomersFields() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"银河电器\"}}");
        CrmSaleBizChanceJobsTest.formField(1, "name", "客户名称");
        CustomerInfoDetailActivity.start(app, customer);
        CustomerInfoDetailActivity info = JobTestSupport.open(CustomerInfoDetailActivity.class, started());
        await("customer shown", () -> shows(info, "银河电器"));
    }

    @Test
    public void customerEditSendsTheChangedName() throws Exception {
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"旧名电器\"}}");
        CrmSaleBizChanceJobsTest.formField(1, "name", "客户名称");
        Activity host = Robolectric.buildActivity(CRMCustomerList4NormalActivity.class).setup().get();
        CustomerInfoEditActivity.startCrmEdit(host, customer, 4);
        CustomerInfoEditActivity edit = JobTestSupport.next(host, CustomerInfoEditActivity.class);
        await("customer in the form", () -> {
            android.widget.EditText box = firstEditText(edit.getWindow().getDecorView());
            return box != null && "旧名电器".contentEquals(box.getText());
        });
        firstEditText(edit.getWindow().getDecorView()).setText("新名电器");
        CrmSaleBizChanceJobsTest.save(edit);
        await("saved", edit::isFinishing);
        assertEquals("新名电器", CrmSaleBizChanceJobsTest.sent("/customer/" + customer).get("name").getAsString());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void seaListShowsTheCustomersOfThePickedSeaOnly() throws Exception {
        // two open seas as the admin sets them up (in use, open to everyone), a customer in each and one in none
        post("/opensea", "{\"id\":3,\"title\":\"华南公海\",\"is_using\":true,\"is_system\":true}");
        post("/opensea", "{\"id\":4,\"title\":\"华北公海\",\"is_using\":true,\"is_system\":true}");
        post("/customer", "{\"customer_data\":{\"name\":\"海港渔业\",\"open_sea_id\":3,\"owner_uid\":-1}}");
        post("/customer", "{\"customer_data\":{\"name\":\"北方煤业\",\"open_sea_id\":4,\"owner_uid\":-1}}");
        post("/customer", "{\"customer_data\":{\"name\":\"自有客户\"}}");
        Activity sea = JobTestSupport.openRoute("crm.opensea_customer");
        assertTrue(sea instanceof CRMCustomerList4SeaActivity);
        await("the first sea's customers only", () -> shows(sea, "海港渔业") && !shows(sea, "北方煤业") && !shows(sea, "自有客户"));
        // the screen's sea syncs end before the pick, as each end picks the first sea again
        JobTestSupport.settle();
        sea.findViewById(R.id.toolbar_title_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(shadowOf(app).getLatestPopupWindow().getContentView(), "华北公海");
        await("the picked sea's customers only", () -> shows(sea, "北方煤业") && !shows(sea, "海港渔业") && !shows(sea, "自有客户"));
    }

    @Test
    public void customerPutInAGroupFromItsDetailIsTheOnlyOneThatGroupLists() throws Exception {
        myCustomersGroup();
        post("/customer/group", "{\"id\":5,\"name\":\"重点客户\",\"order\":2,\"is_system\":false,\"group_type\":1}");
        long customer = post("/customer", "{\"customer_data\":{\"name\":\"重点钢铁\"}}");
        post("/customer", "{\"customer_data\":{\"name\":\"普通文具\"}}");
        CRMCustomerList4NormalActivity list = (CRMCustomerList4NormalActivity) JobTestSupport.openRoute("crm.customer");
        await("my customers", () -> lists(list.dataList, "重点钢铁") && lists(list.dataList, "普通文具"));
        NormalCustomerDetailActivity detail = CrmCustomerStateJobsTest.openCustomer(customer, NormalCustomerDetailActivity.class);
        await("customer loaded", () -> detail.customer != null);
        detail.setGroup();
        GroupRelationControlActivity groups = JobTestSupport.next(detail, GroupRelationControlActivity.class);
        await("group offered", () -> shows(groups, "重点客户"));
        click(groups.getWindow().getDecorView(), "重点客户");
        click(groups.getWindow().getDecorView(), "确定");
        await("group set", groups::isFinishing);
        list.findViewById(R.id.toolbar_title_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(shadowOf(app).getLatestPopupWindow().getContentView(), "重点客户");
        await("the group's customers only", () -> lists(list.dataList, "重点钢铁") && !lists(list.dataList, "普通文具"));
    }

    @Test
    public void aRowThatShowedACustomerWithoutMobileShowsThePhoneIconForOneWithAMobile() throws Exception {
        myCustomersGroup();
        post("/customer/group", "{\"id\":5,\"name\":\"重点客户\",\"order\":2,\"is_system\":false,\"group_type\":1}");
        post("/customer", "{\"customer_data\":{\"name\":\"无号商行\"}}");
        // the list turns to its phone rows once its window has the focus
        CRMCustomerList4NormalActivity list = (CRMCustomerList4NormalActivity) Robolectric.buildActivity(
                CustomStageRoutes.getRouteActivities().get("crm.customer")).setup().windowFocusChanged(true).get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_crm_list);
        await("no-phone icon", () -> phoneIcon(rows, "无号商行") == R.drawable.tel_list_pressed);
        post("/customer", "{\"customer_data\":{\"name\":\"有号商行\",\"primary_contact_mobile\":\"[\\\"13800000002\\\"]\",\"group_ids\":\"5\"}}");
        list.findViewById(R.id.toolbar_title_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(shadowOf(app).getLatestPopupWindow().getContentView(), "重点客户");
        // the group's one row takes the row that the customer without mobile left
        await("row rebound", () -> phoneIcon(rows, "有号商行") != 0);
        assertEquals(R.drawable.tel_list, phoneIcon(rows, "有号商行"));
    }

    /** The drawable resource of the phone icon in the list's row of the customer, or 0. */
    static int phoneIcon(RecyclerView rows, String name) {
        JobTestSupport.layout(rows);
        View row = find(rows, name);
        while (row != null && row.findViewById(R.id.img_crm2_customer_item_phone) == null) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        android.widget.ImageView icon = row == null ? null : (android.widget.ImageView) row.findViewById(R.id.img_crm2_customer_item_phone);
        return icon == null || icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void customerPickerOfAFormHandsOnThePickedCustomer() throws Exception {
        myCustomersGroup();
        post("/customer", "{\"customer_data\":{\"name\":\"白鹭航运\"}}");
        final AtomicReference<List<com.xm258.crm2.sale.model.vo.BaseCustomerModel>> picked = new AtomicReference<>();
        CRMCustomerList4SelectActivity.start(app, CRMCustomerList4SelectActivity.ChooseType.SINGLE, new ArrayList<>(), picked::set);
        CRMCustomerList4SelectActivity picker = JobTestSupport.open(CRMCustomerList4SelectActivity.class, started());
        ((android.widget.EditText) picker.findViewById(R.id.conversation_session_search)).setText("白鹭");
        await("customer found", () -> lists(picker.dataList, "白鹭航运"));
        click(picker.getWindow().getDecorView(), "白鹭航运");
        click(picker.getWindow().getDecorView(), "确定");
        assertEquals("白鹭航运", picked.get().get(0).name);
    }

    @Test
    public void customerPickerKeepsThePickThatASearchListsAgain() throws Exception {
        myCustomersGroup();
        post("/customer", "{\"customer_data\":{\"name\":\"白鹭航运\"}}");
        final AtomicReference<List<com.xm258.crm2.sale.model.vo.BaseCustomerModel>> picked = new AtomicReference<>();
        CRMCustomerList4SelectActivity.start(app, CRMCustomerList4SelectActivity.ChooseType.SINGLE, new ArrayList<>(), picked::set);
        CRMCustomerList4SelectActivity picker = JobTestSupport.open(CRMCustomerList4SelectActivity.class, started());
        android.widget.EditText search = (android.widget.EditText) picker.findViewById(R.id.conversation_session_search);
        search.setText("白鹭");
        await("customer found", () -> lists(picker.dataList, "白鹭航运"));
        click(picker.getWindow().getDecorView(), "白鹭航运");
        search.setText("白鹭航");
        JobTestSupport.settle();
        click(picker.getWindow().getDecorView(), "确定");
        assertEquals("白鹭航运", picked.get().get(0).name);
    }

    @Test
    public void customerPickerLoadsTheNextPageOfTheSearchedNameOnly() throws Exception {
        myCustomersGroup();
        for (int i = 1; i <= 25; i++) {
            post("/customer", "{\"customer_data\":{\"name\":\"黑石矿业" + i + "\"}}");
        }
        for (int i = 1; i <= 21; i++) {
            post("/customer", "{\"customer_data\":{\"name\":\"白鹭航运" + i + "\"}}");
        }
        CRMCustomerList4SelectActivity.start(app, CRMCustomerList4SelectActivity.ChooseType.MULTI, new ArrayList<>(), customers -> { });
        CRMCustomerList4SelectActivity picker = JobTestSupport.open(CRMCustomerList4SelectActivity.class, started());
        await("first page of all", () -> picker.customers.size() == 20);
        ((android.widget.EditText) picker.findViewById(R.id.conversation_session_search)).setText("白鹭");
        await("first page of the search", () -> picker.customers.size() == 20 && !lists(picker.customers, "黑石矿业1"));
        click(picker.getWindow().getDecorView(), "点击加载更多");
        await("next page", () -> picker.customers.size() > 20);
        JobTestSupport.settle();
        for (com.xm258.crm2.sale.model.vo.BaseCustomerModel customer : picker.customers) {
            assertTrue(customer.name + " listed", customer.name.startsWith("白鹭航运"));
        }
        assertEquals(21, picker.customers.size());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void nearbyMapListsTheCustomersAroundTheUserOnly() throws Exception {
        post("/customer", "{\"customer_data\":{\"name\":\"近邻超市\",\"customer_address\":\"{\\\"latitude\\\":31.2310,\\\"longitude\\\":121.4740}\"}}");
        post("/customer", "{\"customer_data\":{\"name\":\"远方工厂\",\"customer_address\":\"{\\\"latitude\\\":39.9042,\\\"longitude\\\":116.4074}\"}}");
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("baidu.location", "31.2304,121.4737");
        try {
            Class<? extends Activity> route = CustomStageRoutes.getRouteActivities().get("crm.nearly_customer");
            Activity map = Robolectric.buildActivity(route).setup().get();
            assertTrue(map instanceof CRMCustomerMapViewActivity);
            await("nearby customer listed", () -> lists(((CRMCustomerMapViewActivity) map).customerList, "近邻超市"));
            assertTrue(!lists(((CRMCustomerMapViewActivity) map).customerList, "远方工厂"));
        } finally {
            System.clearProperty("baidu.location");
        }
    }
}

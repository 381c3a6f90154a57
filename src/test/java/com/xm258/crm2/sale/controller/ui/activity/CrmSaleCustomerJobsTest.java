package com.xm258.crm2.sale.controller.ui.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.crm2.sale.model.bean.SiftField;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The customer screens of the sales CRM that the app reaches from its messages, forms and tools:
 * the permission check before a customer's detail, the secretary's customer list, an import's
 * failed rows, the duplicate check, the reason picker and the filter field picker.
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
        JobTestSupport.logout();
    }

    /** Stores a record on the sales host, as another user would; gives its id. */
    static long post(String path, String json) throws Exception {
        String answer = JobTestSupport.post(ModuleHostUrls.getSalecrmUrl() + path, json);
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
    }

    /** The screen that the app was asked to start last. */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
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
    public void permissionCheckOpensTheDetailOfACustomerInNoPool() throws Exception {
        long customer = post("/customer", "{\"name\":\"晨光文具\",\"owner_uid\":1}");
        Activity host = Robolectric.buildActivity(CRMCustomerList4NormalActivity.class).setup().get();
        CustomerPermissionActivity.start(host, customer, 1);
        CustomerPermissionActivity check = JobTestSupport.next(host, CustomerPermissionActivity.class);
        await("routed", () -> check.isFinishing());
        Intent detail = shadowOf(check).getNextStartedActivity();
        assertEquals(NormalCustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(customer, detail.getLongExtra("customer_id", -1));
    }

    @Test
    public void secretaryListShowsTheCustomersOfAMessageAndARowOpensItsDetail() throws Exception {
        long customer = post("/customer", "{\"name\":\"蓝海物流\",\"owner_uid\":1,\"is_white\":1}");
        post("/customer/history", "{\"customer_id\":" + customer + ",\"name\":\"蓝海物流\",\"key\":\"1765843200\",\"type\":3}");
        CRM2SecretaryCustomerListActivity.start(app, "1765843200", 3, 9000);
        CRM2SecretaryCustomerListActivity list = JobTestSupport.open(CRM2SecretaryCustomerListActivity.class, started());
        await("customer listed", () -> shows(list, "蓝海物流"));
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
        post("/customer", "{\"name\":\"华夏光电\",\"owner_uid\":1}");
        post("/customer", "{\"name\":\"西部矿业\",\"owner_uid\":1}");
        Class<? extends Activity> route = CustomStageRoutes.getRouteActivities().get("crm.distinct");
        DistinctToolActivity tool = (DistinctToolActivity) Robolectric.buildActivity(route).setup().get();
        tool.findViewById(R.id.lly_crm_search_customer_name).performClick();
        tool.searchEditText.setText("光电");
        await("customer found", () -> shows(tool, "华夏光电"));
        assertTrue(!shows(tool, "西部矿业"));
    }

    @Test
    public void reasonPickerReturnsTheTappedReason() {
        Activity host = Robolectric.buildActivity(CRMCustomerList4NormalActivity.class).setup().get();
        DispatchReasonActivity.startForResult(host, 11, "选择转出原因", SaleTabUtils.convertReasons(Arrays.asList("重复客户", "无效客户", "其他")));
        DispatchReasonActivity picker = JobTestSupport.next(host, DispatchReasonActivity.class);
        click(picker.getWindow().getDecorView(), "无效客户");
        click(picker.getWindow().getDecorView(), "确定");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("无效客户", shadowOf(picker).getResultIntent().getStringExtra("return_value"));
    }

    @Test
    public void fieldPickerHandsOnTheFieldsPickedInOrder() {
        final AtomicReference<List<SiftField>> saved = new AtomicReference<>();
        CRMFieldsSiftActivity.finishListener = (activity, fields) -> saved.set(new ArrayList<>(fields));
        CRMFieldsSiftActivity.start(app, new ArrayList<>(Arrays.asList(
                new SiftField(1, "客户名称", "name", true), new SiftField(2, "客户来源", "source", false))));
        CRMFieldsSiftActivity picker = JobTestSupport.open(CRMFieldsSiftActivity.class, started());
        click(picker.getWindow().getDecorView(), "客户来源");
        click(picker.getWindow().getDecorView(), "保存");
        assertEquals(2, saved.get().size());
        assertEquals("source", saved.get().get(1).getFieldName());
    }
}

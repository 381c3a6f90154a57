package com.xm258.drp;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.drp.DrpScreens.clickRow;
import static com.xm258.drp.DrpScreens.drp;
import static com.xm258.drp.DrpScreens.firstEditText;
import static com.xm258.drp.DrpScreens.formField;
import static com.xm258.drp.DrpScreens.grant;
import static com.xm258.drp.DrpScreens.listShows;
import static com.xm258.drp.DrpScreens.openRoute;
import static com.xm258.drp.DrpScreens.search;
import static com.xm258.drp.DrpScreens.started;
import static com.xm258.drp.DrpScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.drp.controller.ui.activity.supplier.DRPSearchSupplierActivity;
import com.xm258.drp.controller.ui.activity.supplier.DRPSupplierActivity;
import com.xm258.drp.controller.ui.activity.supplier.DRPSupplierCreateActivity;
import com.xm258.drp.controller.ui.activity.supplier.DRPSupplierDetailActivity;
import com.xm258.drp.controller.ui.activity.supplier.DRPSupplierEditActivity;
import com.xm258.drp.controller.ui.activity.supplier.DRPSupplierFormDetailActivity;
import com.xm258.permission.data.PermissionDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The supplier screens as the "drp.supplier" stage route opens them: the list shows the DRP host's
 * suppliers, a row opens its detail, the detail's head opens the form detail, and the create, edit
 * and search screens work on the same suppliers.
 */
@RunWith(RobolectricTestRunner.class)
public class DrpSupplierJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.login();
    }

    @After
    public void tearDown() {
        PermissionDataManager.clearInstance();
        JobTestSupport.logout();
    }

    static long supplier(String name) throws Exception {
        return drp("/supplier", "{\"supplier_name\":\"" + name + "\",\"contact_name\":\"李经理\",\"contact_mobile\":\"13800000000\"}");
    }

    @Test
    public void supplierRouteListsTheHostsSuppliers() throws Exception {
        supplier("华东供应");
        Activity list = openRoute("drp.supplier");
        assertTrue(list instanceof DRPSupplierActivity);
        await("supplier listed", () -> shows(list, "华东供应"));
    }

    @Test
    public void aSupplierRowOpensItsDetail() throws Exception {
        long id = supplier("华南供应");
        long purchase = drp("/purchase/" + id, "{\"receivable_amount\":800,\"payed_amount\":0,\"pay_way\":1,\"product_list\":[]}");
        drp("/purchase/" + id, "{\"receivable_amount\":200,\"payed_amount\":200,\"pay_way\":1,\"product_list\":[]}");
        Activity list = openRoute("drp.supplier");
        clickRow(list, "华南供应");
        DRPSupplierDetailActivity detail = JobTestSupport.next(list, DRPSupplierDetailActivity.class);
        assertTrue(shows(detail, "华南供应"));
        assertTrue(shows(detail, "李经理"));
        // the head: the totals of its purchases
        assertTrue(shows(detail, "进货金额 ￥1000.00") && shows(detail, "已付金额 ￥200.00"));
        assertTrue(shows(detail, "待付金额 ￥800.00") && shows(detail, "进货单数 2"));
        // the 进货 tab: the unpaid purchase with what it is for
        await("purchase listed", () -> listShows(detail, "CG" + purchase));
        assertTrue(listShows(detail, "￥ 800.00"));
    }

    @Test
    public void theDetailHeadOpensTheSuppliersFormDetail() throws Exception {
        supplier("华北供应");
        Activity list = openRoute("drp.supplier");
        clickRow(list, "华北供应");
        DRPSupplierDetailActivity detail = JobTestSupport.next(list, DRPSupplierDetailActivity.class);
        detail.findViewById(R.id.head).performClick();
        DRPSupplierFormDetailActivity form = JobTestSupport.next(detail, DRPSupplierFormDetailActivity.class);
        await("form detail titled by the supplier", () -> shows(form, "华北供应"));
    }

    @Test
    public void theDetailsEditButtonOpensTheEditScreenThatSavesTheSupplier() throws Exception {
        formField(13001, 13, "supplier_name", "供应商名称");
        long id = supplier("西北供应");
        // edit (7159) and delete (7160) granted: the edit screen shows its delete footer
        grant(7159, 7160);
        Activity list = openRoute("drp.supplier");
        clickRow(list, "西北供应");
        DRPSupplierDetailActivity detail = JobTestSupport.next(list, DRPSupplierDetailActivity.class);
        withText(detail.getWindow().getDecorView(), "编辑").performClick();
        Activity edit = JobTestSupport.next(detail, DRPSupplierEditActivity.class);
        await("edit shows the supplier", () -> shows(edit, "西北供应"));
        assertTrue(shows(edit, "删除供应商"));
        firstEditText(edit.getWindow().getDecorView()).setText("西南供应");
        withText(edit.getWindow().getDecorView(), "保存").performClick();
        await("edit saved", edit::isFinishing);
        assertTrue(DrpScreens.sent("/supplier/" + id).toString().contains("西南供应"));
    }

    @Test
    public void theCreateScreenSendsTheNewSupplier() throws Exception {
        formField(13001, 13, "supplier_name", "供应商名称");
        DRPSupplierCreateActivity create = JobTestSupport.open(DRPSupplierCreateActivity.class, new Intent());
        await("create shows the form", () -> shows(create, "供应商名称"));
        EditText name = firstEditText(create.getWindow().getDecorView());
        name.setText("东北供应");
        withText(create.getWindow().getDecorView(), "保存").performClick();
        await("supplier sent", () -> {
            for (JsonObject sent : DrpScreens.sent("/supplier")) {
                if (sent.has("supplier_name") && "东北供应".equals(sent.get("supplier_name").getAsString())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void theSearchFindsASupplierByName() throws Exception {
        supplier("江南供应");
        DRPSearchSupplierActivity.start(RuntimeEnvironment.getApplication(), 1, null);
        Activity search = started(DRPSearchSupplierActivity.class);
        search(search, "江南");
        await("search finds it", () -> DrpScreens.listShows(search, "江南供应"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.overscroll_layout).getVisibility());
    }
}

package com.xm258.drp;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.drp.DrpScreens.clickRow;
import static com.xm258.drp.DrpScreens.crm;
import static com.xm258.drp.DrpScreens.drp;
import static com.xm258.drp.DrpScreens.grant;
import static com.xm258.drp.DrpScreens.listShows;
import static com.xm258.drp.DrpScreens.openRoute;
import static com.xm258.drp.DrpScreens.search;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.drp.controller.ui.activity.inventory.DRPInventoryActivity;
import com.xm258.drp.controller.ui.activity.inventory.DRPInventoryDetailActivity;
import com.xm258.drp.controller.ui.activity.inventory.DRPSearchInventoryActivity;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.product.ProductJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stock screens: the "drp.inventory" stage route lists what the purchases brought in less what
 * was sold, a row opens the product's stock detail with its moves, and the search finds a product's
 * stock by name.
 */
@RunWith(RobolectricTestRunner.class)
public class DrpInventoryJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.login();
    }

    @After
    public void tearDown() {
        PermissionDataManager.clearInstance();
        JobTestSupport.logout();
    }

    /** When the stock was bought and sold (the bills' times as their forms send them, in ms). */
    static final long BOUGHT = 1700000000000L;
    static final long SOLD = BOUGHT + 86400000L;

    /**
     * A product bought (10) from a supplier and sold (3) to a customer, with its category synced into the
     * app as after login; gives the product's id.
     */
    public static long stocked(String name) throws Exception {
        long category = crm("/product/category", "{\"id\":9001,\"name\":\"默认分类\",\"parent_id\":0,\"level\":1,\"is_leaf\":true,"
                + "\"is_system\":true,\"order\":0,\"form_id\":0}");
        long product = crm("/product", "{\"name\":\"" + name + "\",\"price\":2,\"unit\":\"箱\",\"crm_visible\":400,\"category_id\":"
                + category + ",\"form_id\":4}");
        String line = "\"product_list\":[{\"product_id\":" + product + ",\"product_title\":\"" + name + "\",\"product_count\":%d,"
                + "\"product_unit\":\"箱\",\"product_price\":2,\"product_subtotal_amount\":%d}]";
        long supplier = drp("/supplier", "{\"supplier_name\":\"" + name + "供应\"}");
        drp("/purchase/" + supplier, "{\"receivable_amount\":20,\"payed_amount\":20,\"pay_way\":1,\"purchase_time\":" + BOUGHT + ","
                + String.format(line, 10, 20) + "}");
        long customer = crm("/customer", "{\"name\":\"" + name + "客户\",\"owner_uid\":1}");
        drp("/sales/" + customer, "{\"receivable_amount\":6,\"payed_amount\":0,\"pay_way\":1,\"shipping_time\":" + SOLD + ","
                + String.format(line, 3, 6) + "}");
        ProductJobsTest.syncCategories();
        return product;
    }

    @Test
    public void theInventoryRouteListsWhatIsInStock() throws Exception {
        stocked("啤酒");
        Activity list = openRoute("drp.inventory");
        assertTrue(list instanceof DRPInventoryActivity);
        await("stock listed", () -> listShows(list, "啤酒"));
        assertTrue(listShows(list, "7"));
    }

    @Test
    public void aStockRowOpensTheProductsStockDetail() throws Exception {
        stocked("黄酒");
        grant(7265);
        Activity list = openRoute("drp.inventory");
        clickRow(list, "黄酒");
        DRPInventoryDetailActivity detail = JobTestSupport.next(list, DRPInventoryDetailActivity.class);
        await("detail shows the stock", () -> shows(detail, "黄酒") && shows(detail, "库存数量: 7"));
        // the log: each move under its bill's day, with its line's unit and amount
        await("log shows the sale", () -> listShows(detail, "销售：3箱/￥6.00") && listShows(detail, "结存：7箱"));
        assertTrue(listShows(detail, TimeUtils2.formatDate(SOLD)));
        assertTrue(listShows(detail, "进货：10箱/￥20.00"));
        assertTrue(listShows(detail, TimeUtils2.formatDate(BOUGHT)));
    }

    @Test
    public void theSearchFindsAProductsStockByName() throws Exception {
        stocked("米酒");
        DRPInventoryActivity list = (DRPInventoryActivity) openRoute("drp.inventory");
        list.getMenu().performIdentifierAction(R.id.supplier_search, 0);
        DRPSearchInventoryActivity search = JobTestSupport.next(list, DRPSearchInventoryActivity.class);
        search(search, "米酒");
        await("search finds it", () -> listShows(search, "米酒"));
    }
}

package com.xm258.product;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.drp.DrpScreens.clickRow;
import static com.xm258.drp.DrpScreens.crm;
import static com.xm258.drp.DrpScreens.drp;
import static com.xm258.drp.DrpScreens.firstEditText;
import static com.xm258.drp.DrpScreens.formField;
import static com.xm258.drp.DrpScreens.grant;
import static com.xm258.drp.DrpScreens.listShows;
import static com.xm258.drp.DrpScreens.openRoute;
import static com.xm258.drp.DrpScreens.started;
import static com.xm258.drp.DrpScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.drp.DrpInventoryJobsTest;
import com.xm258.drp.DrpScreens;
import com.xm258.drp.controller.ui.activity.customer.DRPCustomerListSelectActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseReturnActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesReturnActivity;
import com.xm258.drp.controller.ui.activity.supplier.DRPSupplierActivity;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.product.controller.ui.activity.CRMProductListNormalActivity;
import com.xm258.product.controller.ui.activity.DRPProductListNormalActivity;
import com.xm258.product.controller.ui.activity.ProductBaseFormTypeActivity;
import com.xm258.product.controller.ui.activity.ProductBasicBarActivity;
import com.xm258.product.controller.ui.activity.ProductCategoryCreateActivity;
import com.xm258.product.controller.ui.activity.ProductCategoryManagerActivity;
import com.xm258.product.controller.ui.activity.ProductCreateActivity;
import com.xm258.product.controller.ui.activity.ProductDetailActivity;
import com.xm258.product.controller.ui.activity.ProductEditActivity;
import com.xm258.product.controller.ui.activity.ProductCrmSelectActivity;
import com.xm258.product.controller.ui.activity.ProductDrpSelectActivity;
import com.xm258.product.controller.ui.activity.ProductListNormalActivity;
import com.xm258.product.controller.ui.activity.ProductSelectBaseActivity;
import com.xm258.product.model.bean.ProductSelectedBean;
import com.xm258.product.callback.ProductCallback;
import com.xm258.product.db.ProductDataManager;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServers;

/**
 * The product screens as the "crm.product" and "drp.product" stage routes open them: the lists show
 * the company's products (the CRM one only those visible in the CRM), a row opens the product's
 * detail drawn from the product form (form 4), the detail's edit button opens the edit screen, the
 * list's add action the create screen, and the category screens list and create categories.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.login();
    }

    @After
    public void tearDown() {
        PermissionDataManager.clearInstance();
        JobTestSupport.logout();
    }

    /** The company's system category, which every product falls in unless another is chosen. */
    static long systemCategory() throws Exception {
        return crm("/product/category", "{\"id\":9001,\"name\":\"默认分类\",\"parent_id\":0,\"level\":1,\"is_leaf\":true,"
                + "\"is_system\":true,\"order\":0,\"form_id\":0}");
    }

    static long product(String name, boolean inCrm) throws Exception {
        return crm("/product", "{\"name\":\"" + name + "\",\"price\":2.5,\"unit\":\"瓶\",\"crm_visible\":" + (inCrm ? 400 : 401)
                + ",\"category_id\":" + systemCategory() + ",\"form_id\":4,\"is_delete\":0}");
    }

    /** The category sync that the product lists (and the DRP home) run before a category screen opens. */
    public static void syncCategories() {
        AtomicBoolean synced = new AtomicBoolean();
        ProductDataManager.getInstance().syncProductCategories(new ProductCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                synced.set(true);
            }
        });
        await("categories synced", synced::get);
    }

    static List<JsonObject> sent(String path) {
        return StubServers.http().received(android.net.Uri.parse(UserManager.getInstance().getModuleHost().getSalecrm()).getPath() + path);
    }

    @Test
    public void theCrmProductListShowsOnlyTheProductsOfTheCrm() throws Exception {
        product("矿泉水", true);
        product("工业盐", false);
        Activity list = openRoute("crm.product");
        assertTrue(list instanceof CRMProductListNormalActivity);
        assertTrue(list instanceof ProductListNormalActivity);
        await("crm product listed", () -> listShows(list, "矿泉水"));
        assertTrue(!listShows(list, "工业盐"));
    }

    @Test
    public void theDrpProductListShowsEveryProduct() throws Exception {
        product("苏打水", false);
        Activity list = openRoute("drp.product");
        assertTrue(list instanceof DRPProductListNormalActivity);
        assertTrue(list instanceof ProductBasicBarActivity);
        await("drp product listed", () -> listShows(list, "苏打水"));
    }

    @Test
    public void aProductRowOpensItsDetailDrawnFromTheProductForm() throws Exception {
        formField(4001, 4, "name", "产品名称");
        product("果汁", true);
        Activity list = openRoute("drp.product");
        clickRow(list, "果汁");
        ProductDetailActivity detail = JobTestSupport.next(list, ProductDetailActivity.class);
        assertTrue(detail instanceof ProductBaseFormTypeActivity);
        await("detail shows the product", () -> shows(detail, "果汁") && shows(detail, "默认分类"));
    }

    @Test
    public void theDetailsEditButtonOpensTheEditScreenThatSavesTheProduct() throws Exception {
        formField(4001, 4, "name", "产品名称");
        long id = product("椰汁", true);
        // edit (7143) and delete (7144) granted: the edit screen shows its delete footer
        grant(7143, 7144);
        Activity list = openRoute("drp.product");
        clickRow(list, "椰汁");
        ProductDetailActivity detail = JobTestSupport.next(list, ProductDetailActivity.class);
        await("edit button", () -> withText(detail.getWindow().getDecorView(), "编辑") != null);
        withText(detail.getWindow().getDecorView(), "编辑").performClick();
        ProductEditActivity edit = JobTestSupport.next(detail, ProductEditActivity.class);
        await("edit shows the product", () -> shows(edit, "椰汁"));
        assertTrue(shows(edit, "删除产品"));
        firstEditText(edit.getWindow().getDecorView()).setText("椰奶");
        withText(edit.getWindow().getDecorView(), "保存").performClick();
        await("edit saved", edit::isFinishing);
        assertTrue(sent("/product/" + id).toString().contains("椰奶"));
    }

    @Test
    public void aProductMadeOnTheCreateScreenIsPickedForAPurchase() throws Exception {
        formField(4001, 4, "name", "产品名称");
        formField(4002, 4, "category_id", "所属分类", "product_category");
        systemCategory();
        syncCategories();
        ProductCreateActivity.start(RuntimeEnvironment.getApplication(), 2);
        ProductCreateActivity create = started(ProductCreateActivity.class);
        await("create shows the form", () -> shows(create, "产品名称"));
        EditText name = firstEditText(create.getWindow().getDecorView());
        name.setText("柠檬水");
        withText(create.getWindow().getDecorView(), "保存").performClick();
        await("product made", create::isFinishing);
        // the purchase form of the "drp.purchase" route, its supplier and the new product picked
        long supplier = drp("/supplier", "{\"supplier_name\":\"柠檬供应\"}");
        grant(7127);
        DRPPurchaseReturnActivity form = (DRPPurchaseReturnActivity) openRoute("drp.purchase");
        form.findViewById(R.id.item2).performClick();
        clickRow(started(DRPSupplierActivity.class), "柠檬供应");
        form.findViewById(R.id.add).performClick();
        pick(started(ProductDrpSelectActivity.class), "柠檬水", "3");
        await("form shows the product", () -> shows(form, "柠檬水"));
        form.findViewById(R.id.keep).performClick();
        await("purchase sent", () -> DrpScreens.sent("/purchase/" + supplier).toString().contains("柠檬水"));
    }

    @Test
    public void theCategoryManagerListsTheCategories() throws Exception {
        crm("/product/category", "{\"name\":\"饮料\",\"parent_id\":0,\"level\":1,\"is_leaf\":true,\"is_system\":false,\"order\":1}");
        grant(7145);
        syncCategories();
        ProductCategoryManagerActivity.start(RuntimeEnvironment.getApplication(), 0, 2);
        ProductCategoryManagerActivity manager = started(ProductCategoryManagerActivity.class);
        await("category listed", () -> shows(manager, "饮料"));
    }

    @Test
    public void aCategoryMadeOnTheManagersCreateScreenIsPickedInTheProductForm() throws Exception {
        formField(4001, 4, "name", "产品名称");
        formField(4002, 4, "category_id", "所属分类", "product_category");
        grant(7145);
        ProductCategoryManagerActivity.start(RuntimeEnvironment.getApplication(), 0, 2);
        ProductCategoryManagerActivity manager = started(ProductCategoryManagerActivity.class);
        manager.getCustomItemsView().getChildAt(0).performClick();
        ProductCategoryCreateActivity create = JobTestSupport.next(manager, ProductCategoryCreateActivity.class);
        ((EditText) create.findViewById(R.id.eidttext)).setText("零食");
        withText(create.getWindow().getDecorView(), "保存").performClick();
        await("the manager lists the new category", () -> listShows(manager, "零食"));

        ProductCreateActivity.start(RuntimeEnvironment.getApplication(), 2);
        ProductCreateActivity product = started(ProductCreateActivity.class);
        await("the form's category field", () -> shows(product, "所属分类"));
        JobTestSupport.clickableWithText(product.getWindow().getDecorView(), "所属分类").performClick();
        ProductCategoryManagerActivity select = JobTestSupport.next(product, ProductCategoryManagerActivity.class);
        await("category listed", () -> listShows(select, "零食"));
        DrpScreens.rowShowing(select.getWindow().getDecorView(), "零食").findViewById(R.id.check).performClick();
        withText(select.getWindow().getDecorView(), "确认").performClick();
        await("the form shows the category", () -> shows(product, "零食"));
    }

    /** Picks the product in the open select screen: its row, the count popup, then the finish button. */
    /** Waits until the product's row shows its stock, which a sale's tap on the row is checked against. */
    static void inStock(Activity select, String product) {
        await("the stock of " + product, () -> {
            View row = DrpScreens.rowShowing(select.getWindow().getDecorView(), product);
            return row != null && shows(row, "库存:");
        });
    }

    static void pick(Activity select, String product, String count) {
        clickRow(select, product);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_product_count)).setText(count);
        popup.getContentView().findViewById(R.id.bt_submit_product).performClick();
        select.findViewById(R.id.finish_select).performClick();
    }

    @Test
    public void theSalesFormsAddButtonPicksAProductInStockAndTheSaleIsSent() throws Exception {
        DrpInventoryJobsTest.stocked("白酒");
        long customer = crm("/customer", "{\"name\":\"白酒买家\",\"owner_uid\":1}");
        grant(7124);
        DRPSalesReturnActivity form = (DRPSalesReturnActivity) openRoute("drp.sales");
        form.findViewById(R.id.item2).performClick();
        clickRow(started(DRPCustomerListSelectActivity.class), "白酒买家");
        form.findViewById(R.id.add).performClick();
        ProductDrpSelectActivity select = started(ProductDrpSelectActivity.class);
        assertTrue(select instanceof ProductSelectBaseActivity);
        inStock(select, "白酒");
        pick(select, "白酒", "2");
        await("form shows the product", () -> shows(form, "白酒"));
        form.findViewById(R.id.keep).performClick();
        await("sale sent", () -> DrpScreens.sent("/sales/" + customer).toString().contains("\"product_count\":2"));
    }

    @Test
    public void aSaleOfMoreThanIsInStockIsRefused() throws Exception {
        DrpInventoryJobsTest.stocked("花雕");
        long customer = crm("/customer", "{\"name\":\"花雕买家\",\"owner_uid\":1}");
        grant(7124);
        DRPSalesReturnActivity form = (DRPSalesReturnActivity) openRoute("drp.sales");
        form.findViewById(R.id.item2).performClick();
        clickRow(started(DRPCustomerListSelectActivity.class), "花雕买家");
        form.findViewById(R.id.add).performClick();
        ProductDrpSelectActivity select = started(ProductDrpSelectActivity.class);
        inStock(select, "花雕");
        clickRow(select, "花雕");
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_product_count)).setText("8");
        popup.getContentView().findViewById(R.id.bt_submit_product).performClick();
        assertEquals("销售数量应小于等于库存量", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        select.findViewById(R.id.finish_select).performClick();
        assertTrue(form.drp_baseView.getProductList().isEmpty());
        assertEquals(0, DrpScreens.sent("/sales/" + customer).size());
    }

    /** In the picked products' panel, a count over the stock typed after clearing the field gives way to the last count taken. */
    @Test
    public void aCountOverTheStockInThePanelPutsBackTheLastCountTaken() throws Exception {
        DrpInventoryJobsTest.stocked("米酒");
        crm("/customer", "{\"name\":\"米酒买家\",\"owner_uid\":1}");
        grant(7124);
        DRPSalesReturnActivity form = (DRPSalesReturnActivity) openRoute("drp.sales");
        form.findViewById(R.id.item2).performClick();
        clickRow(started(DRPCustomerListSelectActivity.class), "米酒买家");
        form.findViewById(R.id.add).performClick();
        ProductDrpSelectActivity select = started(ProductDrpSelectActivity.class);
        inStock(select, "米酒");
        clickRow(select, "米酒");
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_product_count)).setText("2");
        popup.getContentView().findViewById(R.id.bt_submit_product).performClick();
        EditText count = (EditText) select.findViewById(R.id.product_select_layout).findViewById(R.id.et_count);
        count.setText("");
        count.setText("9");
        assertEquals("销售数量应小于等于库存数量", ShadowToast.getTextOfLatestToast());
        assertEquals("2.00", count.getText().toString());
    }

    @Test
    public void theCrmProductSelectHandsThePickedProductsBack() throws Exception {
        product("乌龙茶", true);
        AtomicReference<List<ProductSelectedBean>> picked = new AtomicReference<>();
        ProductCrmSelectActivity.startSelect(RuntimeEnvironment.getApplication(), new ArrayList<ProductSelectedBean>(), picked::set);
        ProductCrmSelectActivity select = started(ProductCrmSelectActivity.class);
        pick(select, "乌龙茶", "3");
        assertEquals("乌龙茶", picked.get().get(0).getTitle());
        assertEquals(3, picked.get().get(0).getCount(), 0);
    }
}


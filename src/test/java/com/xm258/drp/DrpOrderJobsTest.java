package com.xm258.drp;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.drp.DrpScreens.clickRow;
import static com.xm258.drp.DrpScreens.clickText;
import static com.xm258.drp.DrpScreens.crm;
import static com.xm258.drp.DrpScreens.drp;
import static com.xm258.drp.DrpScreens.grant;
import static com.xm258.drp.DrpScreens.listShows;
import static com.xm258.drp.DrpScreens.openRoute;
import static com.xm258.drp.DrpScreens.search;
import static com.xm258.drp.DrpScreens.started;
import static com.xm258.drp.DrpScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.controller.ui.activity.customer.DRPCustomerListSelectActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPEditPurchaseReturnActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseDetailActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseReturnActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseReturnDetailActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPSearchPurchaseActivity;
import com.xm258.drp.controller.ui.activity.record.DRPRecordListActivity;
import com.xm258.drp.controller.ui.activity.record.DRPRecordSearchActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPEditSalesReturnActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesDetailActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesReturnActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesReturnDetailActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSearchSalesActivity;
import com.xm258.drp.controller.ui.activity.supplier.DRPSupplierActivity;
import com.xm258.permission.data.PermissionDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sales and purchase screens: the "drp.sales" and "drp.purchase" stage routes open the order
 * forms, whose party and return pickers are the customer, supplier, sales and purchase lists; the
 * "drp.search" route lists the bills, and a bill opens its detail, whose edit button opens the edit
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DrpOrderJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.login();
    }

    @After
    public void tearDown() {
        PermissionDataManager.clearInstance();
        JobTestSupport.logout();
    }

    /** A sales order of a new customer, as the sales form sends it; gives the order's number. */
    public static String sale(String customer, double amount) throws Exception {
        long customerId = crm("/customer", "{\"name\":\"" + customer + "\",\"owner_uid\":1}");
        return numberOf(JobTestSupport.post(DrpHostUrl.getDrpUrl() + "/sales/" + customerId,
                "{\"order_amount\":" + amount + ",\"receivable_amount\":" + amount + ",\"payed_amount\":0,\"pay_way\":1,"
                        + "\"product_list\":[{\"product_id\":1,\"product_title\":\"矿泉水\",\"product_count\":2,\"product_price\":"
                        + amount / 2 + ",\"product_subtotal_amount\":" + amount + "}]}"));
    }

    /** A purchase order from a new supplier, of which paid is paid; gives the order's number. */
    public static String purchase(String supplier, double amount, double paid) throws Exception {
        long supplierId = drp("/supplier", "{\"supplier_name\":\"" + supplier + "\"}");
        return numberOf(JobTestSupport.post(DrpHostUrl.getDrpUrl() + "/purchase/" + supplierId,
                "{\"order_amount\":" + amount + ",\"receivable_amount\":" + amount + ",\"payed_amount\":" + paid + ",\"pay_way\":1,"
                        + "\"product_list\":[{\"product_id\":1,\"product_title\":\"矿泉水\",\"product_count\":2,\"product_price\":"
                        + amount / 2 + ",\"product_subtotal_amount\":" + amount + "}]}"));
    }

    static String numberOf(String answer) {
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("order_no").getAsString();
    }

    public static long idOf(String number) {
        return Long.parseLong(number.substring(2));
    }

    @Test
    public void theSalesFormTakesItsCustomerFromTheSelectList() throws Exception {
        grant(7124);
        crm("/customer", "{\"name\":\"晨光商贸\",\"owner_uid\":1}");
        DRPSalesReturnActivity form = (DRPSalesReturnActivity) openRoute("drp.sales");
        assertTrue(shows(form, "客户"));
        form.findViewById(R.id.item2).performClick();
        DRPCustomerListSelectActivity select = started(DRPCustomerListSelectActivity.class);
        clickRow(select, "晨光商贸");
        await("form shows the customer", () -> shows(form, "晨光商贸"));
    }

    @Test
    public void theSalesReturnFormTakesItsOrderFromTheSalesSearch() throws Exception {
        String order = sale("暮色商贸", 60);
        grant(7124, 7125);
        DRPSalesReturnActivity form = (DRPSalesReturnActivity) openRoute("drp.sales");
        form.findViewById(R.id.radioright).performClick();
        await("return form", () -> shows(form, "销售单"));
        form.findViewById(R.id.item2).performClick();
        DRPSearchSalesActivity search = started(DRPSearchSalesActivity.class);
        search(search, order);
        clickRow(search, order);
        await("form shows the order", () -> shows(form, order));
    }

    @Test
    public void thePurchaseFormTakesItsSupplierFromTheSupplierList() throws Exception {
        grant(7127);
        drp("/supplier", "{\"supplier_name\":\"晨光供应\"}");
        DRPPurchaseReturnActivity form = (DRPPurchaseReturnActivity) openRoute("drp.purchase");
        form.findViewById(R.id.item2).performClick();
        DRPSupplierActivity select = started(DRPSupplierActivity.class);
        clickRow(select, "晨光供应");
        await("form shows the supplier", () -> shows(form, "晨光供应"));
    }

    @Test
    public void thePurchaseReturnFormTakesItsOrderFromThePurchaseSearch() throws Exception {
        String order = purchase("暮色供应", 80, 0);
        grant(7127, 7128);
        DRPPurchaseReturnActivity form = (DRPPurchaseReturnActivity) openRoute("drp.purchase");
        form.findViewById(R.id.radioright).performClick();
        form.findViewById(R.id.item2).performClick();
        DRPSearchPurchaseActivity search = started(DRPSearchPurchaseActivity.class);
        search(search, order);
        clickRow(search, order);
        await("form shows the order", () -> shows(form, order));
    }

    @Test
    public void theRecordsRouteListsABillThatOpensItsDetail() throws Exception {
        String order = sale("初阳商贸", 90);
        grant(7163, 7164, 7165);
        DRPRecordListActivity records = (DRPRecordListActivity) openRoute("drp.search");
        clickText(records, order);
        DRPSalesDetailActivity detail = JobTestSupport.next(records, DRPSalesDetailActivity.class);
        await("detail shows the order", () -> shows(detail, order));
    }

    @Test
    public void theRecordSearchFindsABillByItsNumber() throws Exception {
        String order = sale("夕照商贸", 70);
        grant(7163, 7164, 7165);
        DRPRecordListActivity records = (DRPRecordListActivity) openRoute("drp.search");
        records.getMenu().performIdentifierAction(R.id.supplier_search, 0);
        DRPRecordSearchActivity search = JobTestSupport.next(records, DRPRecordSearchActivity.class);
        search(search, order);
        await("search finds the bill", () -> listShows(search, order));
    }

    @Test
    public void aSalesDetailsEditButtonOpensTheEditScreen() throws Exception {
        String order = sale("正午商贸", 50);
        grant(7167);
        DrpUtils.openDetailActivity(RuntimeEnvironment.getApplication(), 3, idOf(order));
        DRPSalesDetailActivity detail = started(DRPSalesDetailActivity.class);
        await("edit button", () -> withText(detail.getWindow().getDecorView(), "编辑") != null);
        withText(detail.getWindow().getDecorView(), "编辑").performClick();
        DRPEditSalesReturnActivity edit = JobTestSupport.next(detail, DRPEditSalesReturnActivity.class);
        await("edit shows the customer", () -> shows(edit, "正午商贸"));
    }

    @Test
    public void aSalesReturnOpensItsDetail() throws Exception {
        String order = sale("午后商贸", 40);
        String back = numberOf(JobTestSupport.post(DrpHostUrl.getDrpUrl() + "/sales/return/" + idOf(order),
                "{\"receivable_amount\":20,\"payed_amount\":0,\"pay_way\":1,\"product_list\":[]}"));
        DrpUtils.openDetailActivity(RuntimeEnvironment.getApplication(), 4, idOf(back));
        DRPSalesReturnDetailActivity detail = started(DRPSalesReturnDetailActivity.class);
        await("return detail shows its number", () -> shows(detail, back));
    }

    /** The "drp.search" route's bills switched to the purchase type (进货) through the title's type popup. */
    static DRPRecordListActivity purchaseBills() {
        DRPRecordListActivity records = (DRPRecordListActivity) openRoute("drp.search");
        // the sales bills that the list opens with come back first
        JobTestSupport.settle();
        records.getCustomTitleView().performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        DrpScreens.rowShowing(types.getContentView(), "进货").performClick();
        return records;
    }

    @Test
    public void aPurchaseDetailsEditButtonOpensTheEditScreen() throws Exception {
        String order = purchase("正午供应", 300, 200);
        grant(7163, 7164, 7165, 7169);
        DRPRecordListActivity records = purchaseBills();
        clickText(records, order);
        DRPPurchaseDetailActivity detail = JobTestSupport.next(records, DRPPurchaseDetailActivity.class);
        await("detail shows the order", () -> shows(detail, order));
        // 本单已付: what was paid of the order
        await("paid shown", () -> "200.00".equals(((TextView) detail.findViewById(R.id.item6_value)).getText().toString()));
        await("edit button", () -> withText(detail.getWindow().getDecorView(), "编辑") != null);
        withText(detail.getWindow().getDecorView(), "编辑").performClick();
        DRPEditPurchaseReturnActivity edit = JobTestSupport.next(detail, DRPEditPurchaseReturnActivity.class);
        await("edit shows the supplier", () -> shows(edit, "正午供应"));
    }

    @Test
    public void aPurchaseReturnOpensItsDetail() throws Exception {
        String order = purchase("午后供应", 40, 0);
        String back = numberOf(JobTestSupport.post(DrpHostUrl.getDrpUrl() + "/purchase/return/" + idOf(order),
                "{\"receivable_amount\":20,\"payed_amount\":0,\"pay_way\":1,\"product_list\":[]}"));
        grant(7163, 7164, 7165);
        DRPRecordListActivity records = purchaseBills();
        clickText(records, back);
        DRPPurchaseReturnDetailActivity detail = JobTestSupport.next(records, DRPPurchaseReturnDetailActivity.class);
        await("return detail shows its number", () -> shows(detail, back));
        // 本单应退: what the return's form sent as its amount
        assertEquals("20.00", ((TextView) detail.findViewById(R.id.item5_value)).getText().toString());
    }
}

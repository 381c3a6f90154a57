package com.xm258.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.xm258.drp.DrpTestSupport.await;
import static com.xm258.drp.DrpTestSupport.shows;

import android.app.Activity;
import android.content.Intent;

import com.xm258.drp.DrpTestSupport;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPAddSalesRequestBean;
import com.xm258.drp.model.bean.DRPProductBean;
import com.xm258.drp.model.bean.DRPSalesListBean;
import com.xm258.drp.model.request.DRPGetSalesReturnListRequest;
import com.xm258.product.callback.ProductCallback;
import com.xm258.product.controller.ui.activity.ProductDetailActivity;
import com.xm258.product.controller.ui.activity.ProductListNormalActivity;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.db.bean.DBProduct;
import com.xm258.product.model.request.ProductCreateRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


/**
 * The product and sales jobs against the stand-in server, as the app runs them after login: a
 * product created through ProductCreateActivity's manager call comes back through the product
 * sync into the list and the detail screen; a sales order sent as DRPEditSalesReturnActivity sends
 * it is found in the sales list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    @Before
    public void login() {
        DrpTestSupport.login();
    }

    private DBProduct createProduct(String name, double price) {
        ProductCreateRequest request = new ProductCreateRequest();
        request.name = name;
        request.price = price;
        request.unit = "瓶";
        request.crm_visible = 400;
        request.category_id = 0L;
        final AtomicReference<Object> created = new AtomicReference<>();
        ProductDataManager.getInstance().createProduct(request, new ProductCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                created.set(Boolean.TRUE);
            }

            @Override
            public void onError(String errorMsg) {
                created.set(errorMsg);
            }
        });
        await("product created", () -> created.get() != null);
        assertEquals(Boolean.TRUE, created.get());

        // The create answers before its own product sync has stored the product: wait for that sync.
        final AtomicReference<String> synced = new AtomicReference<>();
        ProductDataManager.getInstance().syncProducts(networkMsg -> synced.set(networkMsg == null ? "ok" : networkMsg));
        await("product sync", () -> synced.get() != null);
        assertEquals("ok", synced.get());

        final AtomicReference<List<DBProduct>> found = new AtomicReference<>();
        ProductDataManager.getInstance().queryProducts(0, null, null, new ProductCallback<List<DBProduct>>() {
            @Override
            public void onSuccess(List<DBProduct> products) {
                found.set(products);
            }
        });
        await("product synced", () -> found.get() != null);
        for (DBProduct product : found.get()) {
            if (name.equals(product.getName())) {
                return product;
            }
        }
        throw new AssertionError(name + " not in " + found.get());
    }

    private static void putFormField(String json) throws Exception {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(com.xm258.form.utils.FormHttpUtils.getFormApi() + "/4/field/41")
                .put(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json));
        for (java.util.Map.Entry<String, String> header : com.xm258.core.model.http.HttpManager.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        okhttp3.Response response = com.xm258.core.model.http.HttpManager.getClient().newCall(builder.build()).execute();
        try {
            assertTrue("form field answered " + response.code(), response.isSuccessful());
        } finally {
            response.close();
        }
    }

    @Test
    public void aCreatedProductShowsInTheListAndItsDetail() throws Exception {
        DBProduct product = createProduct("矿泉水", 2.5);
        assertEquals(2.5, product.getPrice(), 0);

        Intent list = new Intent().putExtra("type_from", 2);
        Activity listScreen = Robolectric.buildActivity(ProductListNormalActivity.class, list).setup().get();
        await("list shows the product", () -> shows(listScreen.getWindow().getDecorView(), "矿泉水"));

        // The detail screen draws the product form (form 4) whose fields the company's forms host holds.
        putFormField("{\"id\":41,\"form_id\":4,\"field_name\":\"name\",\"title\":\"产品名称\",\"field_type\":\"text\",\"order\":1,\"is_delete\":0}");
        Intent detail = new Intent().putExtra("product_id", product.getId().longValue()).putExtra("type_from", 2);
        Activity detailScreen = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
        await("detail shows the product", () -> shows(detailScreen.getWindow().getDecorView(), "矿泉水"));
    }

    @Test
    public void aSalesOrderIsFoundInTheSalesList() {
        DBProduct product = createProduct("果汁", 4);
        DRPProductBean line = new DRPProductBean();
        line.setProduct_id(product.getId());
        line.setProduct_title(product.getName());
        line.setProduct_count(3);
        line.setProduct_price(4);
        line.setProduct_subtotal_amount(12);
        List<DRPProductBean> lines = new ArrayList<>();
        lines.add(line);
        DRPAddSalesRequestBean order = new DRPAddSalesRequestBean();
        order.setProduct_list(lines);
        order.setOrder_amount(12);
        order.setReceivable_amount(12);
        order.setPay_way(1);

        final AtomicReference<Boolean> sent = new AtomicReference<>();
        SalesDataManager.getInstance().addSales(42L, order, sent::set);
        await("sales order sent", () -> sent.get() != null);
        assertTrue(sent.get());

        final AtomicReference<DRPSalesListBean> listed = new AtomicReference<>();
        SalesDataManager.getInstance().getSalesList(new DRPGetSalesReturnListRequest(1, 42L, null, null, 3),
                new com.xm258.drp.common.Callback<DRPSalesListBean>() {
                    @Override
                    public void onSuccess(DRPSalesListBean bean) {
                        listed.set(bean);
                    }
                });
        await("sales list", () -> listed.get() != null);
        assertNotNull(listed.get().getData());
        assertTrue(listed.get().getData().size() > 0);
    }
}

/*
 * Marks the product list as opened from the CRM side and then asks the sale, product and form data
 * managers to sync their data again. The marker is set before the parent screen is built.
 */
package com.xm258.product.controller.ui.activity;

import android.os.Bundle;

import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.product.data.ProductManager;

public class CRMProductListNormalActivity extends ProductListNormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The marker must be in the intent before super.onCreate, because code run during the
        // parent's setup reads "type_from". Value 1 maps to the CRM permission ids in
        // ProductBasicBarActivity.
        getIntent().putExtra("type_from", 1);

        super.onCreate(savedInstanceState);

        refreshSaleAndProductData();
    }

    /***
     *  重新拉取销售、产品及表单数据
     */
    private void refreshSaleAndProductData() {

        // Both filter syncs pass a null id and a null callback, so this screen neither waits for
        // nor reads their results.
        SaleManager.getInstance().getCooperatorDataManager().syncCommonFilters((Long) null, (DataCallback) null);
        SaleManager.getInstance().getCooperatorDataManager().syncFilters((Long) null, (DataCallback) null);
        ProductManager.getInstance().getDataManager().refreshProductCategories();
        ProductManager.getInstance().getDataManager().refreshProducts();
        FormDataManager.getInstance().getFormIncrement();


    }


}

/*
 * Opens the shared product selection screen in CRM mode and shows the adapter's add control.
 * startSelect stores the callback in ProductSelectBaseActivity's static selectCallback before
 * launching. It passes relation_id and relation_type as -1 and type_from as 1, and sends the
 * preselected list as a Serializable extra.
 */
package com.xm258.product.controller.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.product.controller.itemtype.ProductCheckAdapter;
import com.xm258.product.model.bean.ProductSelectedBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.io.Serializable;
import java.util.List;

import rx.functions.Action1;

/**
 * 功能描述：CRM产品选择
 */
public class ProductCrmSelectActivity extends ProductSelectBaseActivity {


    public static void startSelect(Context from, List<ProductSelectedBean> selectedBeans, Action1<List<ProductSelectedBean>>  callback){

        ProductSelectBaseActivity.selectCallback = callback;

        Intent intent = new Intent(from, ProductCrmSelectActivity.class);
        intent.putExtra("relation_id", -1);
        intent.putExtra("type_from", 1);
        // The list's runtime class must be Serializable, or this cast throws ClassCastException.
        intent.putExtra("productSelectedBeanList", (Serializable)selectedBeans);
        intent.putExtra("relation_type",-1);
        from.startActivity(intent);
    }

    @Override
    protected ItemViewDelegate initRecyclerView() {
        // Expects the base class to return a ProductCheckAdapter; any other delegate makes this
        // cast throw.
        ProductCheckAdapter productCheckAdapter = (ProductCheckAdapter) super.initRecyclerView();
        productCheckAdapter.setAddVisible(true);
        return productCheckAdapter;
    }
}

/*
 * Base list adapter for ProductSelectedBean rows: convert casts each item and hands it to
 * convertItem, which subclasses override to bind their views, since the base binding does nothing.
 */
package com.xm258.product.controller.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xm258.product.model.bean.ProductSelectedBean;

public class ProductSelectedAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The cast throws ClassCastException if a non-ProductSelectedBean item is ever in the
        // data.
        convertItem(baseViewHolder, (ProductSelectedBean) o);
    }
    protected void convertItem(BaseViewHolder holder,ProductSelectedBean selectedBean){

    }

    protected ProductSelectedAdapter() {
        super(0);
    }
}

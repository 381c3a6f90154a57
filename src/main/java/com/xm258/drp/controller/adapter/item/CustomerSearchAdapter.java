/*
 * Binds plain customer results in search, meaning item type 0, with the keyword highlighted in red
 * in the customer's name. CategorySearchAdapter takes every other item type. Both use the same
 * name view id but different layouts.
 */
package com.xm258.drp.controller.adapter.item;

import android.text.Spanned;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.model.bean.DRPCustomerListResponse;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CustomerSearchAdapter implements ItemViewDelegate {
    private String keyword = "";

    @Override
    public boolean isForViewType(Object item, int position) {
        // Casts first, so an item of another class throws instead of being declined.
        return isCustomerItem((DRPCustomerListResponse.DataBean) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindCustomerSearch(holder, (DRPCustomerListResponse.DataBean) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.drp_rvitem_search_customer;
    }

    public boolean isCustomerItem(DRPCustomerListResponse.DataBean bean, int position) {
        return bean.getItemType() == 0;
    }

    public void bindCustomerSearch(ViewHolder holder, DRPCustomerListResponse.DataBean bean, int position) {
        // A bean without a customer gets an empty name, which also clears highlighted text left
        // from a recycled row.
        if (bean.getCustomer() != null) {
            Spanned heighlightString = StringUtils.getHeighlightString(bean.getCustomer().getName(), keyword, "#ff5656");
            ((TextView) holder.getView(R.id.tv_customer_search_name)).setText(heighlightString);
        } else {
            ((TextView) holder.getView(R.id.tv_customer_search_name)).setText("");
        }
    }

    public void setKeyword(String keyword) {
        // Used only by rows bound after the call.
        this.keyword = keyword;
    }
}

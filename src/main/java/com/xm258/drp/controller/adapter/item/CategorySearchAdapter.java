/*
 * Binds search results whose item type is non-zero, showing the customer name with the current
 * keyword highlighted in red. Its test is the exact complement of CustomerSearchAdapter's, so each
 * result bean matches one of the two.
 */
package com.xm258.drp.controller.adapter.item;

import android.text.Spanned;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.model.bean.DRPCustomerListResponse;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CategorySearchAdapter implements ItemViewDelegate {
    private String keyword = "";

    @Override
    public boolean isForViewType(Object item, int position) {
        // Casts before testing, so an item that is not a DRPCustomerListResponse.DataBean throws a
        // ClassCastException instead of being declined.
        return isCategoryItem((DRPCustomerListResponse.DataBean) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindCategory(holder, (DRPCustomerListResponse.DataBean) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.drp_rvitem_search_customer_category;
    }

    public boolean isCategoryItem(DRPCustomerListResponse.DataBean bean, int position) {
        return bean.getItemType() != 0;
    }

    public void bindCategory(ViewHolder holder, DRPCustomerListResponse.DataBean bean, int position) {
        // The name is read without a null check, so beans of this type must carry a customer.
        Spanned heighlightString = StringUtils.getHeighlightString(bean.getCustomer().getName(), keyword, "#ff5656");
        ((TextView) holder.getView(R.id.tv_customer_search_name)).setText(heighlightString);
    }

    public void setKeyword(String keyword) {
        // Affects only rows bound after the call; the list must be refreshed for visible rows to
        // pick up the new highlight.
        this.keyword = keyword;
    }

}

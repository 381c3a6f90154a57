/*
 * Lists supplier search results, one row per supplier, with the search keyword highlighted in the
 * supplier name. setKeyword stores the keyword and each row reads it when it binds, so the list
 * must be rebound for a new keyword to show.
 */
package com.xm258.drp.controller.adapter;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.model.bean.DRPSupplierSearchBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DRPSearchSupplierAdapter extends CommonAdapter<DRPSupplierSearchBean.DataBean> {
    private String keyword = "";

    public DRPSearchSupplierAdapter(Context context, List<DRPSupplierSearchBean.DataBean> datas) {
        super(context, R.layout.drp_rvitem_searchsupplier, datas);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Only the supplier name is bound; the highlight colour #ff5656 matches the other search
     * adapters.
     */
    protected void bindItem(ViewHolder holder, DRPSupplierSearchBean.DataBean item, int position) {
        TextView supplier = (TextView) holder.getView(R.id.supplier);
        // 设置高亮
        Spanned supplierNameSpannedTxt = StringUtils.getHeighlightString(item.getSupplier_name(), keyword, "#ff5656");
        supplier.setText(supplierNameSpannedTxt);

    }

    @Override
    protected void convert(ViewHolder holder, DRPSupplierSearchBean.DataBean dataBean, int position) {
        bindItem(holder, dataBean, position);
    }
}

/*
 * Binds one sales-side document (DRPSalesListBean.DataBean) into the shared item_rv_sales card:
 * customer name, order number with document kind, insert time, a cleared or uncleared badge and
 * three amount columns. Relation type 3 marks a sales order and gets receivable, received and
 * outstanding labels. Any other value is treated as a sales return and gets payable labels.
 * setKeyword holds the search term that convert highlights in the order line.
 */
package com.xm258.drp.controller.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.model.bean.DRPSalesListBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SalesListItemDelegate implements ItemViewDelegate {

    private Context context;
    private String keyword = "";
    public SalesListItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rv_sales;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return (item instanceof DRPSalesListBean.DataBean);
    }

    /**
     * The keyword must not be null, because convert calls equals on it; an empty string turns
     * highlighting off.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        final DRPSalesListBean.DataBean bean = (DRPSalesListBean.DataBean) o;
        holder.setVisible(R.id.select_icon,false);
        holder.setText(R.id.company,bean.getCustomer().getName());

        String note_type;
        if (bean.getRelation_type() == 3) {   //3--销售单  否则---- 销售退货单
            note_type = " | 销售单";
        } else {
            note_type = " | 销售退货单";
        }

        // For example, order no S001 with relation type 3 gives "S001  | 销售单"; the keyword
        // highlight is applied to this whole string in #ff5656.
        String order = bean.getOrder_no()+" "+note_type;
        TextView txt = (TextView)holder.getView(R.id.order);
        if (!keyword.equals("")) {
            txt.setText(StringUtils.getHeighlightString(order, keyword, "#ff5656"));
        }else {
            txt.setText(order);
        }

        holder.setText(R.id.insert_time, TimeUtils2.formatPickerTime(bean.getInsert_time(),"yyyy.MM.dd HH:mm:ss"));

        // An order status above 2 counts as cleared and shows the cleared badge; the same test
        // picks the color value for the outstanding column.
        holder.setImageResource(R.id.icon_type,bean.getOrder_status()>2?R.mipmap.lab_cleared:R.mipmap.lab_uncleared);

        holder.setText(R.id.tv1, bean.getRelation_type() == 3 ? "应收(元)" : "应付(元)");  //应收(元):应付(元)
        holder.setText(R.id.tv2,  bean.getRelation_type() == 3 ? "已收(元)" : "已付(元)");
        holder.setText(R.id.tv3,  bean.getRelation_type() == 3 ? "待收(元)" : "待付(元)");
        holder.setText(R.id.tv1_value, StringUtils.decimal(bean.getReceivable_amount()));
        holder.setText(R.id.tv2_value, StringUtils.decimal(bean.getPayed_amount()));
        holder.setText(R.id.tv3_value, StringUtils.decimal(bean.getNot_received_amount()));
        if (bean.getOrder_status()>2){
            holder.c(R.id.tv3_value, Color.parseColor("#4d4d56"));
        }else {
            holder.c(R.id.tv3_value, Color.parseColor("#ff0000"));
        }
        // The outstanding amount is written without its sign, so -80 displays as 80.
        holder.setText(R.id.tv3_value, StringUtils.decimal(Math.abs(bean.getNot_received_amount())));

    }
}

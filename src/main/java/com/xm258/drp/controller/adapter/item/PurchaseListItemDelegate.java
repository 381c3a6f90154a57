/*
 * Binds one purchase-side document (DRPPurchaseBean.DataBean) into the shared item_rv_sales card:
 * supplier name, order number with document kind, insert time, a cleared or uncleared badge and
 * three amount columns. Relation type 1 marks a purchase order and gets payable, paid and
 * outstanding labels. Any other value is treated as a purchase return and gets receivable labels.
 * setKeyword stores the current search term so convert can highlight it in the order line.
 */
package com.xm258.drp.controller.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.model.bean.DRPPurchaseBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PurchaseListItemDelegate implements ItemViewDelegate {

    private Context context;
    private String keyword = "";
    public PurchaseListItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rv_sales;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return (item instanceof DRPPurchaseBean.DataBean);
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
        final DRPPurchaseBean.DataBean bean = (DRPPurchaseBean.DataBean) o;
        // The selection icon of the shared layout is always hidden for this list.
        holder.setVisible(R.id.select_icon,false);
        holder.setText(R.id.company, bean.getSupplier().getSupplier_name());

        String note_type;
        if (bean.getRelation_type() == 1) {   //1进货单 否则 进货退货单
            note_type = " | 进货单";
        } else {
            note_type = " | 进货退货单";
        }

        // For example, order no P001 with relation type 1 yields "P001  | 进货单", with two spaces
        // because note_type already starts with one; the keyword is highlighted within this whole
        // string.
        String order = bean.getOrder_no()+" "+note_type;
        TextView txt = (TextView)holder.getView(R.id.order);
        if (!keyword.equals("")) {
            txt.setText(StringUtils.getHeighlightString(order, keyword, "#ff5656"));
        }else {
            txt.setText(order);
        }
        holder.setText(R.id.insert_time, TimeUtils2.formatPickerTime(bean.getInsert_time(),"yyyy.MM.dd HH:mm:ss"));

        // An order status above 2 counts as cleared; the same threshold below picks the darker
        // color value for tv3_value, otherwise the red one.
        holder.setImageResource(R.id.icon_type,bean.getOrder_status()>2?R.mipmap.lab_cleared:R.mipmap.lab_uncleared);

        holder.setText(R.id.tv1, bean.getRelation_type() == 1 ? "应付(元)" : "应收(元)");
        holder.setText(R.id.tv2,  bean.getRelation_type() == 1 ? "已付(元)" : "已收(元)");//已付(元):已收(元)
        holder.setText(R.id.tv3,  bean.getRelation_type() == 1 ? "待付(元)" : "待收(元)");//待付(元):待收(元)
        holder.setText(R.id.tv1_value, StringUtils.decimal(bean.getReceivable_amount()));
        holder.setText(R.id.tv2_value, StringUtils.decimal(bean.getPayed_amount()));
        if (bean.getOrder_status()>2){
            holder.c(R.id.tv3_value, Color.parseColor("#4d4d56"));
        }else {
            holder.c(R.id.tv3_value, Color.parseColor("#ff0000"));
        }
        // The payable amount is shown without its sign, so -120.5 and 120.5 display the same.
        holder.setText(R.id.tv3_value, StringUtils.decimal(Math.abs(bean.getPayable_amount())));


    }
}

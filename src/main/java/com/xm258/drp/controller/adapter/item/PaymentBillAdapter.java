/*
 * Binds one payment or receipt record row with counterpart name, order number, bill type, amount
 * caption, time and received amount. The order number is highlighted when a search keyword has
 * been set through setKeyword. Tapping the row opens DRPPaymentDetailActivity with the whole bean
 * under the data extra.
 */
package com.xm258.drp.controller.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.controller.ui.activity.payment.DRPPaymentDetailActivity;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PaymentBillAdapter implements ItemViewDelegate {
    private Context context;
    /**
     * Must stay non-null, since convert calls equals on it.
     */
    private String keyword = "";

    public PaymentBillAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.drp_rvitem_bill;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof DRPPaymentListBean.DataBean;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        final DRPPaymentListBean.DataBean bean = (DRPPaymentListBean.DataBean) item;
        holder.getConvertView().setOnClickListener(v -> {
            Intent intent = new Intent(context, DRPPaymentDetailActivity.class);
            intent.putExtra("data", bean);
            context.startActivity(intent);
        });

        String source_title = bean.getName();
        // TextUtils.isEmpty treats null and empty alike, so a missing name shows 未知.
        holder.setText(R.id.company, !TextUtils.isEmpty(source_title) ? source_title : "未知");
        TextView order_noTv = holder.getView(R.id.order_no);
        // An empty keyword skips highlighting and sets the plain order number.
        if (!keyword.equals("")) {
            order_noTv.setText(StringUtils.getHeighlightString(bean.getOrder_no(), keyword, "#ff5656"));
        } else {
            order_noTv.setText(bean.getOrder_no());
        }
        //1:进货单,2:进货退货单,3:销售单,4:销售退货单
        switch (bean.getRelation_type()) {
            // Types 1 and 4 caption the amount as paid, 2 and 3 as received, e.g. a sales bill (3)
            // shows 类型  销售单 with 已收（元）; any other type leaves both texts unchanged.
            case 1:
                holder.setText(R.id.bill_type, "类型  进货单");
                holder.setText(R.id.money_type, "已付（元）");
                break;
            case 2:
                holder.setText(R.id.bill_type, "类型  进货退货单");
                holder.setText(R.id.money_type, "已收（元）");
                break;
            case 3:
                holder.setText(R.id.bill_type, "类型  销售单");
                holder.setText(R.id.money_type, "已收（元）");
                break;
            case 4:
                holder.setText(R.id.bill_type, "类型  销售退货单");
                holder.setText(R.id.money_type, "已付（元）");
                break;
        }
        holder.setText(R.id.time, TimeUtils2.formatPickerTime(bean.getInsert_time(), "yyyy.MM.dd HH:mm:ss"));
        // The figure is received_amount for every type; only its caption changes with direction.
        holder.setText(R.id.money, StringUtils.decimal(bean.getReceived_amount()));

    }



}

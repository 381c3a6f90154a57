/*
 * Turns a date group of payment records into one card. The first record's insert time is the
 * header, and each record becomes a row inflated into the data_list container. Icons and captions
 * follow relation types 1 to 4. Every row opens DRPPaymentDetailActivity with its bean under the
 * data extra, whatever its type. The card layout is the one SupplierBillItemAdapter uses.
 */
package com.xm258.drp.controller.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.controller.ui.activity.payment.DRPPaymentDetailActivity;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PaymentGroupAdapter implements ItemViewDelegate {
    private Context context;

    public PaymentGroupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.drp_rvitem_supplierdetail;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Any List matches and elements are cast unchecked; SupplierBillItemAdapter also returns
        // true for any List, so both claim the same items.
        return item instanceof List;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        List<DRPPaymentListBean.DataBean> list = (List<DRPPaymentListBean.DataBean>) item;
        // The group must be non-empty, since the first record dates the whole card.
        holder.setText(R.id.tab_time, TimeUtils2.formatDate(list.get(0).getInsert_time()));

        LinearLayout linearLayout = holder.getView(R.id.data_list);
        // Removes rows left by the group this recycled holder showed before.
        linearLayout.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            final DRPPaymentListBean.DataBean bean = list.get(i);
            // A fresh row per record with no parent, so the row root's layout_ attributes are not
            // applied.
            View inflate = LayoutInflater.from(context).inflate(R.layout.drp_rvitem_purchasebill, null);
            ImageView ivType = (ImageView) inflate.findViewById(R.id.iv_type);
            TextView tvType = (TextView) inflate.findViewById(R.id.tv_type);
            TextView tvMoney = (TextView) inflate.findViewById(R.id.tv_money);
            // The icon follows cash direction: purchase payments (1) and sale-return refunds (4)
            // share the payment icon, purchase-return (2) and sales (3) income share the
            // receivable icon; other types keep the layout's defaults but still get the click
            // listener.
            switch (bean.getRelation_type()) {
                case 1:
                    ivType.setImageResource(R.mipmap.icon_payment_invoicing);
                    tvType.setText("进货支出");
                    tvMoney.setText("已付金额");
                    break;

                case 2:
                    ivType.setImageResource(R.mipmap.icon_receivable_invoicing);
                    tvType.setText("进货退货收入");
                    tvMoney.setText("已退金额");
                    break;

                case 3:
                    ivType.setImageResource(R.mipmap.icon_receivable_invoicing);
                    tvType.setText("销售收入");
                    tvMoney.setText("已收金额");
                    break;

                case 4:
                    ivType.setImageResource(R.mipmap.icon_payment_invoicing);
                    tvType.setText("销售退货支出");
                    tvMoney.setText("已退金额");
                    break;
            }

            // The tap target does not depend on the type; every record opens payment detail with
            // its own bean.
            inflate.setOnClickListener(v -> {
                Intent intent = new Intent(context, DRPPaymentDetailActivity.class);
                intent.putExtra("data", bean);
                context.startActivity(intent);
            });

            ((TextView) inflate.findViewById(R.id.order_no)).setText(bean.getOrder_no());
            ((TextView) inflate.findViewById(R.id.money)).setText("￥ " + StringUtils.decimal(bean.getReceived_amount()));
            View viewById = inflate.findViewById(R.id.line);
            // The divider is hidden only for the last row, so two records show one divider.
            if (i == list.size() - 1) {//如果是最后一条item  隐藏分割线
                viewById.setVisibility(View.GONE);
            } else {
                viewById.setVisibility(View.VISIBLE);
            }
            linearLayout.addView(inflate);
        }
    }

}

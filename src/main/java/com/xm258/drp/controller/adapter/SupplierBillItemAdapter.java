/*
 * Groups supplier bills that share a date into one card. The first bill's insert time becomes the
 * header, and each bill becomes a row inflated into the data_list container. Each row's icon,
 * captions and tap target depend on its relation type (1 purchase, 2 purchase return) and on the
 * public isPaid flag. Paid rows open the payment detail screen with a bean built by toPaymentBean.
 * Unpaid rows open the purchase or purchase-return detail screen by relation id. The caller sets
 * isPaid and supplierName on this delegate; convert and the tap handlers read them.
 */
package com.xm258.drp.controller.adapter;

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
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseDetailActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseReturnDetailActivity;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.drp.model.bean.DRPSupplierPurchaseBillBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SupplierBillItemAdapter implements ItemViewDelegate {
    private Context context;
    /**
     * Copied into each payment bean by toPaymentBean, which runs only when a paid row is tapped,
     * so a later change also affects rows already on screen.
     */
    public String supplierName;
    /**
     * Read during convert, so it must be set before the list binds; rows already bound keep the
     * captions and click targets chosen from the value they saw.
     */
    public boolean isPaid;

    public SupplierBillItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.drp_rvitem_supplierdetail;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Any List matches whatever its elements, and convert casts without checking, so the
        // multi-type adapter must hand this delegate only lists of supplier bill beans.
        return item instanceof List;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        List<DRPSupplierPurchaseBillBean.DataBean> list = (List<DRPSupplierPurchaseBillBean.DataBean>) item;
        // The header date comes from the first bill, so the group must not be empty; list.get(0)
        // throws on an empty list.
        holder.setText(R.id.tab_time, TimeUtils2.formatDate(list.get(0).getInsert_time()));

        LinearLayout linearLayout = holder.getView(R.id.data_list);
        // The holder is recycled between groups; without clearing, rows from the group previously
        // bound here would stay above the new ones.
        linearLayout.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            final DRPSupplierPurchaseBillBean.DataBean bean = list.get(i);
            // Each row is inflated fresh with no parent, so the row root's layout_ attributes are
            // not applied and addView gives it the container's default parameters.
            View inflate = LayoutInflater.from(context).inflate(R.layout.drp_rvitem_purchasebill, null);
            ImageView ivType = (ImageView) inflate.findViewById(R.id.iv_type);
            TextView tvType = (TextView) inflate.findViewById(R.id.tv_type);
            TextView tvMoney = (TextView) inflate.findViewById(R.id.tv_money);
            // Only relation types 1 and 2 set the icon, captions and a click listener; any other
            // type keeps the layout's defaults and the row does nothing when tapped.
            switch (bean.getRelation_type()) {
                case 1:
                    ivType.setImageResource(R.mipmap.icon_purchase_invoicing);
                    tvType.setText("进货");
                    // Only the caption changes with isPaid; the figure shown below is
                    // received_amount in both cases.
                    tvMoney.setText(isPaid ? "已付金额" : "应付金额");
                    if (isPaid) {
                        inflate.setOnClickListener(v -> DRPPaymentDetailActivity.start(context, toPaymentBean(bean), -1L, bean.getRelation_type()));
                    } else {
                        //进货  去进货详情
                        inflate.setOnClickListener(v -> {
                            Intent intent = new Intent(context, DRPPurchaseDetailActivity.class);
                            // The relation id goes under the purchase_id key; the return branch
                            // uses the same key for the return detail screen.
                            intent.putExtra("purchase_id", bean.getRelation_id());
                            context.startActivity(intent);
                        });
                    }
                    break;
                case 2:
                    ivType.setImageResource(R.mipmap.icon_return_invoicing);
                    tvType.setText("进货退货");
                    tvMoney.setText(isPaid ? "已退金额" : "应退金额");
                    if (isPaid) {
                        inflate.setOnClickListener(v -> DRPPaymentDetailActivity.start(context, toPaymentBean(bean), -1L, bean.getRelation_type()));
                    } else {
                        //进货退货
                        inflate.setOnClickListener(v -> {
                            Intent intent = new Intent(context, DRPPurchaseReturnDetailActivity.class);
                            intent.putExtra("purchase_id", bean.getRelation_id());
                            context.startActivity(intent);
                        });
                    }
                    break;
            }
            ((TextView) inflate.findViewById(R.id.order_no)).setText(bean.getOrder_no());
            ((TextView) inflate.findViewById(R.id.money)).setText("￥ " + StringUtils.decimal(bean.getReceived_amount()));
            View viewById = inflate.findViewById(R.id.line);
            // Comparing against the size on each pass hides the divider only on the final row,
            // e.g. a group of three shows dividers under rows 0 and 1.
            if (i == list.size() - 1) {//如果是最后一条item  隐藏分割线
                viewById.setVisibility(View.GONE);
            } else {
                viewById.setVisibility(View.VISIBLE);
            }
            linearLayout.addView(inflate);
        }
    }

    /**
     * Builds the payment bean that DRPPaymentDetailActivity.start takes by copying the bill's id,
     * comment, time, order number, inserter, payment way, amount, relation and source; the name
     * comes from supplierName at the moment of the tap.
     */
    private DRPPaymentListBean.DataBean toPaymentBean(DRPSupplierPurchaseBillBean.DataBean bean) {
        DRPPaymentListBean.DataBean paymentBean = new DRPPaymentListBean.DataBean();
        paymentBean.setId(bean.getId());
        paymentBean.setComment(bean.getComment());
        paymentBean.setInsert_time(bean.getInsert_time());
        paymentBean.setOrder_no(bean.getOrder_no());
        paymentBean.setInsert_uid(bean.getInsert_uid());
        paymentBean.setPay_way(bean.getPay_way());
        paymentBean.setReceived_amount(bean.getReceived_amount());
        paymentBean.setRelation_id(bean.getRelation_id());
        paymentBean.setRelation_type(bean.getRelation_type());
        paymentBean.setSource_id(bean.getSource_id());
        paymentBean.setName(supplierName);
        return paymentBean;
    }
}

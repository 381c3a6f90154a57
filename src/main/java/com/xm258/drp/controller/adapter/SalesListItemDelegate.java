/*
 * Binds a group of sales documents into one supplier-detail card. The list item is a List of
 * DRPSalesListBean.DataBean, and the card's header shows the formatted insert time of the first
 * bean. The delegate then inflates one bill row per bean into the card. relation_type picks each
 * row's icon, labels and the detail screen a tap opens. The divider is shown between rows and
 * hidden under the last one.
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
import com.xm258.drp.controller.ui.activity.sales.DRPSalesDetailActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesReturnDetailActivity;
import com.xm258.drp.model.bean.DRPSalesListBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SalesListItemDelegate implements ItemViewDelegate {
    private Context context;

    public SalesListItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.drp_rvitem_supplierdetail;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Any List matches this delegate, so every list placed in the adapter's data must hold
        // only DataBean elements, which convert then casts them to.
        return item instanceof List;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        List item = (List) t;

        // Only the first bean sets the header, so the list must not be empty, because get(0) on an
        // empty list throws.
        holder.setText(R.id.tab_time, TimeUtils2.formatDate(((DRPSalesListBean.DataBean) item.get(0)).getInsert_time()));
        LinearLayout dataList = (LinearLayout) holder.getView(R.id.data_list);
        // Clearing first stops rows from an earlier bind of a recycled card from staying alongside
        // the new ones.
        dataList.removeAllViews();
        for (int i = 0; i < item.size(); i++) {
            final DRPSalesListBean.DataBean bean = (DRPSalesListBean.DataBean) item.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.drp_rvitem_purchasebill, null);

            ImageView typeImg = (ImageView) view.findViewById(R.id.iv_type);
            TextView typeText = (TextView) view.findViewById(R.id.tv_type);
            TextView moneyText = (TextView) view.findViewById(R.id.tv_money);

            // Type 3 is a sales order and type 4 a sales return. For any other type the icon and
            // labels keep the inflated layout's values and no click listener is set.
            switch (bean.getRelation_type()) {
                case 3:
                    typeImg.setImageResource(R.mipmap.icon_sale_invoicing);
                    typeText.setText("销售单");
                    moneyText.setText("应收金额");
                    view.setOnClickListener(v -> {
                        long id = bean.getRelation_id();
                        Intent intent = new Intent(context, DRPSalesDetailActivity.class);
                        // Both cases pass relation_id, not the bean's own id, under the same
                        // "sales_id" key, and only the target activity differs.
                        intent.putExtra("sales_id", id);
                        context.startActivity(intent);
                    });
                    break;
                case 4:
                    typeImg.setImageResource(R.mipmap.icon_return_invoicing);
                    typeText.setText("销售退货单");
                    moneyText.setText("应退金额");
                    view.setOnClickListener(v -> {
                        long id = bean.getRelation_id();
                        Intent intent = new Intent(context, DRPSalesReturnDetailActivity.class);
                        intent.putExtra("sales_id", id);
                        context.startActivity(intent);
                    });
                    break;
            }
            TextView orderText = (TextView) view.findViewById(R.id.order_no);
            orderText.setText(bean.getOrder_no());
            TextView money = (TextView) view.findViewById(R.id.money);
            money.setText("￥ " + StringUtils.decimal(bean.getReceivable_amount()));

            View line = view.findViewById(R.id.line);
            // With three beans, rows 0 and 1 show the divider and row 2 hides it, so no line is
            // left under the last entry.
            if (i == item.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            dataList.addView(view);
        }
    }
}

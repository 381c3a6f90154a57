/*
 * Shows inventory log history grouped into cards: each list item is a group of log entries, headed
 * by the first entry's time, with one child row inflated per entry. A row's icon and text depend
 * on its relation type (1 purchase, 2 purchase return, 3 sales, 4 sales return) and on its order
 * type. Order type 1 shows the change, while other order types show an edit from the original
 * count to the corrected one. Tapping a row opens the detail screen for the linked order, passing
 * its relation id.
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
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseDetailActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseReturnDetailActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesDetailActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesReturnDetailActivity;
import com.xm258.drp.model.bean.DRPInventoryLogBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DRPInventoryDetailAdapter extends CommonAdapter<List<DRPInventoryLogBean.DataBean>> {

    public DRPInventoryDetailAdapter(Context context, List<List<DRPInventoryLogBean.DataBean>> datas) {
        super(context, R.layout.drp_rvitem_supplierdetail, datas);
    }


    protected void bindDetails(ViewHolder holder, final List<DRPInventoryLogBean.DataBean> details, int position) {
        // Reads the group's first entry, so each group must hold at least one entry.
        holder.setText(R.id.tab_time, TimeUtils2.formatDate(details.get(0).getOrigin_time()));

        LinearLayout container = (LinearLayout) holder.getView(R.id.data_list);
        // A recycled card still holds the previous group's rows, so they are cleared before the
        // new ones are added.
        container.removeAllViews();


        for (int i = 0; i < details.size(); ++i) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.drp_rvitem_inventrorydetail, null);
            ImageView iconIV = (ImageView) v.findViewById(R.id.icon);
            TextView nameTV = (TextView) v.findViewById(R.id.name);
            TextView typeTV = (TextView) v.findViewById(R.id.type);
            TextView countTV = (TextView) v.findViewById(R.id.count);
            View lineView = v.findViewById(R.id.line);
            // Hides the divider under the last entry only.
            lineView.setVisibility(i == details.size() - 1 ? View.GONE : View.VISIBLE);
            // Declared final inside the loop so each row's click listener captures its own entry.
            final DRPInventoryLogBean.DataBean item = details.get(i);
            // The balance uses the grouped "#,###.##" pattern. Counts in the type line use
            // formatCount instead.
            countTV.setText("结存：" + StringUtils.decimal(item.getRemaining_count(), "#,###.##") + item.getOrigin_unit());
            nameTV.setText(item.getName());
            // Both counts are formatted up front: countStr serves the order type 1 text and
            // originCount the correction text.
            String countStr = formatCount(item.getChange_count());
            String originCount = formatCount(item.getOrigin_count());
            // A relation type other than 1 to 4 matches no case. The row is still added, but it
            // keeps the layout's default icon and text and gets no click listener.
            switch (item.getRelation_type()) {
                case 1:
                    // Order type 1 shows the change count with the change amount; any other order
                    // type is drawn as a correction with the remaining amount.
                    if (item.getOrder_type() == 1) {
                        iconIV.setImageResource(R.mipmap.icon_purchase_invoicing);
                        typeTV.setText("进货：" + countStr + item.getOrigin_unit() + "/￥" + StringUtils.decimal(item.getChange_amount()));
                    } else {
                        iconIV.setImageResource(R.mipmap.icon_correct_invoicing);
                        double count;
                        // Operate type 1 means the count went up and any other value means it went
                        // down. Origin 10 and change 3 give 10→13 for type 1 and 10→7 otherwise.
                        if (item.getOperate_type() == 1) {
                            count = item.getOrigin_count() + item.getChange_count();
                        } else {
                            count = item.getOrigin_count() - item.getChange_count();
                        }
                        String modifyCount = formatCount(count);
                        typeTV.setText("进货：" + originCount + "→" + modifyCount + item.getOrigin_unit() + "/￥" + StringUtils.decimal(item.getRemaining_amount()));
                    }
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, DRPPurchaseDetailActivity.class);
                            // Both purchase screens read the id under purchase_id, while the two
                            // sales screens use sales_id.
                            intent.putExtra("purchase_id", item.getRelation_id());
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                // Cases 2 to 4 repeat the case 1 count logic; only the label, icon, extra key and
                // target screen differ.
                case 2:
                    if (item.getOrder_type() == 1) {
                        iconIV.setImageResource(R.mipmap.icon_return_invoicing);
                        typeTV.setText("进货退货：" + countStr + item.getOrigin_unit() + "/￥" + StringUtils.decimal(item.getChange_amount()));
                    } else {
                        iconIV.setImageResource(R.mipmap.icon_correct_invoicing);
                        double count;
                        if (item.getOperate_type() == 1) {
                            count = item.getOrigin_count() + item.getChange_count();
                        } else {
                            count = item.getOrigin_count() - item.getChange_count();
                        }
                        String modifyCount = formatCount(count);
                        typeTV.setText("进货退货：" + originCount + "→" + modifyCount + item.getOrigin_unit() + "/￥" + StringUtils.decimal(item.getRemaining_amount()));
                    }
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, DRPPurchaseReturnDetailActivity.class);
                            intent.putExtra("purchase_id", item.getRelation_id());
                            mContext.startActivity(intent);
                        }
                    });


                    break;
                case 3:
                    if (item.getOrder_type() == 1) {
                        iconIV.setImageResource(R.mipmap.icon_sale_invoicing);
                        typeTV.setText("销售：" + countStr + item.getOrigin_unit() + "/￥" + StringUtils.decimal(item.getChange_amount()));
                    } else {
                        iconIV.setImageResource(R.mipmap.icon_correct_invoicing);
                        double count;
                        if (item.getOperate_type() == 1) {
                            count = item.getOrigin_count() + item.getChange_count();
                        } else {
                            count = item.getOrigin_count() - item.getChange_count();
                        }
                        String modifyCount = formatCount(count);
                        typeTV.setText("销售：" + originCount + "→" + modifyCount + item.getOrigin_unit() + "/￥" + StringUtils.decimal(item.getRemaining_amount()));
                    }
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, DRPSalesDetailActivity.class);
                            intent.putExtra("sales_id", item.getRelation_id());
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                case 4:
                    if (item.getOrder_type() == 1) {
                        iconIV.setImageResource(R.mipmap.icon_return_invoicing);
                        typeTV.setText("销售退货：" + countStr + item.getOrigin_unit() + "/￥" + StringUtils.decimal(item.getChange_amount()));
                    } else {
                        iconIV.setImageResource(R.mipmap.icon_correct_invoicing);
                        double count;
                        if (item.getOperate_type() == 1) {
                            count = item.getOrigin_count() + item.getChange_count();
                        } else {
                            count = item.getOrigin_count() - item.getChange_count();
                        }
                        String modifyCount = formatCount(count);
                        typeTV.setText("销售退货：" + originCount + "→" + modifyCount + item.getOrigin_unit() + "/￥" + StringUtils.decimal(item.getRemaining_amount()));
                    }
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, DRPSalesReturnDetailActivity.class);
                            intent.putExtra("sales_id", item.getRelation_id());
                            mContext.startActivity(intent);
                        }
                    });
                    break;
            }
            container.addView(v);
        }
    }

    /**
     * Passes the pattern ##.####, which has no grouping, unlike the balance pattern, and allows up
     * to four fractional digits.
     */
    private String formatCount(double amount) {
        String ret = StringUtils.decimal(amount, "##.####");
        return ret;
    }

    @Override
    protected void convert(ViewHolder holder, List<DRPInventoryLogBean.DataBean> dataBeen, int position) {
        bindDetails(holder, dataBeen, position);
    }
}

/*
 * Binds OrderRefundBean items into the order relation row shared with invoice and receive items:
 * refund amount, creator, refund date, order number and approval tags. The item type alone routes
 * an item here, and a row tap reports the item and its position to the inherited item-click
 * listener.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.model.bean.OrderRefundBean;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.UserManager;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

//退款关联item
public class RefundRelationDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_order_detail_relation;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof OrderRefundBean;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        final OrderRefundBean refund = (OrderRefundBean) item;
        // Each value gets a fixed label because the shared layout's view ids are the same for
        // every relation type.
        holder.setText(R.id.tv_count, String.format("退款金额 %s", StringUtils.decimal(refund.refund_money)));
        holder.setText(R.id.tv_creator_name, String.format("创建人 %s", UserManager.getInstance().getUserDataManager().getMemberName(refund.create_uid)));
        // refund_time is shown with the year.month.day pattern.
        holder.setText(R.id.tv_create_time, String.format("退款时间 %s", TimeUtils2.formatPickerTime(refund.refund_time, "yyyy.MM.dd")));
        holder.setText(R.id.tv_owner_order, String.format("所属订单 %s", refund.order_no));

        // approve_status is turned into tags by SaleUtils.buildTags and shown in layout_status_tag
        // by StatusTagUtils.
        StatusTagUtils.showTags(SaleUtils.buildTags(refund.approve_status), (LinearLayout) holder.getView(R.id.layout_status_tag));

        // 设置 item 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemViewClick(item, position);
                }
            }
        });

    }
}

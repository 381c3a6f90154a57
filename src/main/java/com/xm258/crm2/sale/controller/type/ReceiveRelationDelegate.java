/*
 * Binds OrderReceiveBean items into the same order relation row that the invoice and refund
 * delegates use, filling in amount, creator, receive date, owning order number and approval tags.
 * Only the bean type checked in isForViewType separates it from those delegates. Row taps pass the
 * item and its bind-time position to the inherited item-click listener.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.model.bean.OrderReceiveBean;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.UserManager;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

//回款关联item
public class ReceiveRelationDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_order_detail_relation;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof OrderReceiveBean;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        final OrderReceiveBean receive = (OrderReceiveBean) item;
        holder.setText(R.id.tv_count, String.format("回款金额 %s", StringUtils.decimal(receive.receive_money)));
        // The creator is resolved to a member name from create_uid each time the row is bound.
        holder.setText(R.id.tv_creator_name, String.format("创建人 %s", UserManager.getInstance().getUserDataManager().getMemberName(receive.create_uid)));
        // The receive time is formatted with the year.month.day picker pattern used by the other
        // relation rows.
        holder.setText(R.id.tv_create_time, String.format("回款时间 %s", TimeUtils2.formatPickerTime(receive.receive_time, "yyyy.MM.dd")));
        holder.setText(R.id.tv_owner_order, String.format("所属订单 %s", receive.order_no));

        // Tags built from approve_status go into layout_status_tag, the same container that the
        // invoice and refund rows fill.
        StatusTagUtils.showTags(SaleUtils.buildTags(receive.approve_status), (LinearLayout) holder.getView(R.id.layout_status_tag));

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

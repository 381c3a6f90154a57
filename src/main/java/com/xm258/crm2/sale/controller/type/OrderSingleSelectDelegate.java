/*
 * Shows orders as rows with order number, total amount, creator name and creation date, plus an
 * optional single-selection marker. convert casts each item and calls fillOrderHolder, which fills
 * the texts, sets a click listener and binds the marker. A click first reports the order to the
 * inherited item click listener, then records its id and refreshes the whole adapter. The marker
 * is visible only if the delegate was built with selectable true; the one-argument constructor
 * leaves it false, but clicks still record the id.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class OrderSingleSelectDelegate extends BaseItemViewDelegate implements ItemViewDelegate {

    private MultiItemTypeAdapter adapter;
    private Long selectedId;
    private boolean selectable = false;

    public OrderSingleSelectDelegate(boolean selectable, MultiItemTypeAdapter adapter) {
        this.selectable = selectable;
        this.adapter = adapter;
    }

    public OrderSingleSelectDelegate(MultiItemTypeAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSelectedId(Long selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm_cus_order_select;
    }

    /**
     * Always returns true, and isForViewType delegates to it, so this delegate claims every
     * position unless a subclass overrides it.
     */
    public boolean matchesOrder(OrderSingleBean order, int position) {
        return true;
    }

    public void fillOrderHolder(ViewHolder holder, final OrderSingleBean order, final int position) {
        holder.setText(R.id.cos_tv_order_no, order.getOrder_no());

        String moneyStr = StringUtils.decimal(order.getAmount());

        holder.setText(R.id.cos_tv_money, "订单总额  " + moneyStr);

        // The insert time and creator id are converted to Long before formatting with the
        // "yyyy.MM.dd" pattern and before the user lookup.
        String timeStr = TimeUtils2.formatPickerTime(Long.valueOf(order.getInsert_time()), "yyyy.MM.dd");
        Long createUid = Long.valueOf(order.getCreate_uid());
        // If the creator is unknown, the name is empty, so the text begins with the space before
        // the date.
        holder.setText(R.id.cos_tv_create, (SaleUtils.getUserDataManager2().getUserInfo(createUid) != null
                ? SaleUtils.getUserDataManager2().getUserInfo(createUid).getUsername() : "") + " " + timeStr + " 创建");

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemViewClick(order, position);
                }

                selectedId = order.getId();
                adapter.notifyDataSetChanged();
            }
        });

        ImageView iv = holder.getView(R.id.cos_iv_select);
        if (selectable) {
            iv.setVisibility(View.VISIBLE);

            // With selectedId 42, only the row whose order id is 42 shows a selected marker; with
            // selectedId null, no row does.
            if (selectedId != null && selectedId.longValue() == order.getId()) {
                iv.setSelected(true);
            } else {
                iv.setSelected(false);
            }
        } else {
            iv.setVisibility(View.GONE);
        }

    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        OrderSingleBean order = (OrderSingleBean) o;
        fillOrderHolder(holder, order, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesOrder((OrderSingleBean) item, position);
    }
}

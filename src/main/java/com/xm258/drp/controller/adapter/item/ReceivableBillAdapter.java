/*
 * Binds receivable bill rows as cards showing receivable, received and outstanding amounts, and in
 * select mode lets the user tick bills. Ticks are kept in selectedItems, keyed by order number and
 * created only in select mode. Each change rebuilds the selected list for selectionCallback. A tap
 * on the row outside the icon opens the bill's detail through DrpUtils by relation type and id. It
 * mirrors PayableBillAdapter but computes the outstanding figure itself.
 */
package com.xm258.drp.controller.adapter.item;

import android.widget.ImageView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.model.bean.DRPPaymentReceiveBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class ReceivableBillAdapter implements ItemViewDelegate {
    private Action1<List<DRPPaymentReceiveBean.DataBean>> selectionCallback;
    private boolean selectMode;
    /**
     * Null outside select mode; one entry per order number, so bills sharing an order number share
     * a tick.
     */
    private HashMap<String, DRPPaymentReceiveBean.DataBean> selectedItems;

    public ReceivableBillAdapter(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            selectedItems = new HashMap<>();
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rv_sales;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof DRPPaymentReceiveBean.DataBean;
    }

    /**
     * Clears the map only: ticks on screen stay until their rows rebind, and selectionCallback is
     * not called.
     */
    public void clearSelection() {
        if(selectedItems != null) {
            selectedItems.clear();
        }
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // Visibility is set from the mode on every bind, so the icon shows only in select mode.
        holder.setVisible(R.id.select_icon, selectMode);
        final DRPPaymentReceiveBean.DataBean data = (DRPPaymentReceiveBean.DataBean) item;

        final ImageView selectSign = holder.getView(R.id.select_icon);
        if(selectMode)
        {
            // Set from the map on each bind so a recycled holder does not keep the previous bill's
            // tick.
            if(selectedItems.get(data.getOrder_no()) != null) {
                selectSign.setImageResource(R.mipmap.select_3);
            }else {
                selectSign.setImageResource(R.mipmap.select_1);
            }
            selectSign.setOnClickListener(v -> {
                // The map lookup at tap time decides add or remove, then the image follows;
                // tapping twice leaves the bill unselected.
                if(selectedItems.get(data.getOrder_no()) == null)
                {
                    selectedItems.put(data.getOrder_no(), data);
                    selectSign.setImageResource(R.mipmap.select_3);
                }else {
                    selectedItems.remove(data.getOrder_no());
                    selectSign.setImageResource(R.mipmap.select_1);
                }

                if(selectionCallback != null)
                {
                    // Receives a new list each time, e.g. two ticked bills give a two-element
                    // list.
                    selectionCallback.call(getSelectedItems());
                }
            });
        }

        holder.setText(R.id.order, data.getOrder_no());
        holder.setText(R.id.insert_time, TimeUtils2.formatPickerTime(data.getInsert_time(), "yyyy.MM.dd HH:mm:ss"));
        // Type 3 gets the sale label; every other type gets the purchase-return label.
        if (data.getRelation_type() == 3) {
            //销售
            holder.setImageResource(R.id.icon_type, R.mipmap.lab_sale);
        } else {
            //进货退货
            holder.setImageResource(R.id.icon_type, R.mipmap.lab_purchase_return);
        }

        holder.setText(R.id.tv1, "应收(元)");
        holder.setText(R.id.tv1_value, StringUtils.decimal(data.getReceivable_amount()));
        holder.setText(R.id.tv2, "已收(元)");
        holder.setText(R.id.tv2_value, StringUtils.decimal(data.getPayed_amount()));
        holder.setText(R.id.tv3, "待收(元)");
        // Outstanding is receivable minus received, e.g. 100 receivable with 40 received shows the
        // decimal form of 60; nothing clamps the result, so a received amount above the receivable
        // shows a negative figure.
        holder.setText(R.id.tv3_value, StringUtils.decimal(data.getReceivable_amount() - data.getPayed_amount()));
        holder.setText(R.id.company, data.getSource_title());

        //打开详情页
        holder.getConvertView().setOnClickListener(v -> DrpUtils.openDetailActivity(selectSign.getContext(), data.getRelation_type(), data.getRelation_id()));
    }

    public void setSelectionCallback(Action1<List<DRPPaymentReceiveBean.DataBean>> callback) {
        selectionCallback = callback;
    }

    /**
     * Returns entries in HashMap order, not tap order; only usable in select mode, since the map
     * is null otherwise.
     */
    public List<DRPPaymentReceiveBean.DataBean> getSelectedItems() {
        List<DRPPaymentReceiveBean.DataBean> list = new ArrayList<>();
        for (Map.Entry<String, DRPPaymentReceiveBean.DataBean> entry : selectedItems.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }
}

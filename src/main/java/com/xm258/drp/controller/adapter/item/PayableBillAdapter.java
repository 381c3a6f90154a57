/*
 * Binds payable bill rows as cards showing payable, paid and unpaid amounts, and in select mode
 * lets the user tick bills. Ticked bills live in selectedItems, keyed by order number. That map is
 * created only when the adapter is built in select mode, and the mode cannot change afterwards.
 * Each tick or untick rebuilds the selected list and passes it to selectionCallback. A tap on the
 * row outside the tick icon opens the bill's detail screen through DrpUtils by relation type and
 * id.
 */
package com.xm258.drp.controller.adapter.item;

import android.view.View;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.model.bean.DRPPaymentBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class PayableBillAdapter implements ItemViewDelegate {
    private Action1<List<DRPPaymentBean.DataBean>> selectionCallback;
    private boolean selectMode;
    /**
     * Keyed by order number, so two bills with the same order number share one selection; null
     * when not in select mode.
     */
    private HashMap<String, DRPPaymentBean.DataBean> selectedItems;

    public PayableBillAdapter(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            selectedItems = new HashMap<>();
        }
    }
    
    /**
     * Empties the map but redraws nothing and does not call the callback, so ticks already on
     * screen stay until their rows rebind.
     */
    public void clearSelection() {
        if(selectedItems != null) {
            selectedItems.clear();
        }
    }
    
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rv_sales;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof DRPPaymentBean.DataBean;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        final DRPPaymentBean.DataBean data = (DRPPaymentBean.DataBean) item;
        final ImageView selectSign = holder.getView(R.id.select_icon);

        if(selectMode) {
            // The tick image is set from the map on every bind, so a recycled holder shows this
            // bill's state rather than the previous row's.
            selectSign.setVisibility(View.VISIBLE);

            //更新状态
            selectSign.setImageResource(selectedItems.get(data.getOrder_no()) != null ? R.mipmap.select_3 : R.mipmap.select_1);

            //获取选择
            selectSign.setOnClickListener(v -> {
                // The map is read again at tap time, so the image and the map change agree even if
                // the row was bound before a clearSelection.
                DRPPaymentBean.DataBean dataBean = selectedItems.get(data.getOrder_no());
                selectSign.setImageResource(dataBean==null?R.mipmap.select_3:R.mipmap.select_1);
                if(dataBean == null) {
                    selectedItems.put(data.getOrder_no(), data);
                }else{
                    selectedItems.remove(data.getOrder_no());
                }

                if(selectionCallback != null) {
                    // The callback gets a fresh list each time, e.g. after ticking two bills and
                    // unticking one it receives a one-element list.
                    selectionCallback.call(getSelectedItems());
                }
            });
        }else{
            // Hidden outside select mode, and no listener is set on the icon then.
            selectSign.setVisibility(View.GONE);
        }
        holder.setText(R.id.order, data.getOrder_no());
        holder.setText(R.id.insert_time, TimeUtils2.formatPickerTime(data.getInsert_time(), "yyyy.MM.dd HH:mm:ss"));
        // Relation type 1 gets the purchase label; every other type gets the sale-return label.
        if (data.getRelation_type() == 1) {
            //进货
            holder.setImageResource(R.id.icon_type, R.mipmap.lab_purchase);
        } else {
            //销售退货
            holder.setImageResource(R.id.icon_type, R.mipmap.lab_sale_return);
        }

        holder.setText(R.id.tv1, "应付(元)");
        holder.setText(R.id.tv1_value, StringUtils.decimal(data.getPayable_amount()));
        holder.setText(R.id.tv2, "已付(元)");
        holder.setText(R.id.tv2_value, StringUtils.decimal(data.getPayed_amount()));
        holder.setText(R.id.tv3, "待付(元)");
        // The unpaid figure comes straight from the bean's not_payed_amount rather than being
        // computed from the two above.
        holder.setText(R.id.tv3_value, StringUtils.decimal(data.getNot_payed_amount()));
        holder.setText(R.id.company, data.getSource_title());

        // The context comes from the icon view, so this delegate needs no Context of its own.
        holder.getConvertView().setOnClickListener(v -> DrpUtils.openDetailActivity(selectSign.getContext(), data.getRelation_type(), data.getRelation_id()));
    }

    public void setSelectionCallback(Action1<List<DRPPaymentBean.DataBean>> callback) {
        selectionCallback = callback;
    }

    /**
     * The order follows HashMap iteration, not the order of taps; selectedItems exists only in
     * select mode, so call this only then.
     */
    public List<DRPPaymentBean.DataBean> getSelectedItems() {
        List<DRPPaymentBean.DataBean> list = new ArrayList<>();
        for (Map.Entry<String, DRPPaymentBean.DataBean> entry : selectedItems.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }
}

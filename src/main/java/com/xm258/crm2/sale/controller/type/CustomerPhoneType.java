/*
 * Renders a customer row with a phone icon, and claims BaseCustomerModel items only while enabled
 * is true. Each row view stores its customer as its tag, so the one shared onClick can tell which
 * customer was tapped. Long presses and phone icon taps are sent to the same listener.
 */
package com.xm258.crm2.sale.controller.type;

import android.text.TextUtils;
import android.view.View;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.view.CustomerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CustomerPhoneType implements View.OnClickListener, View.OnLongClickListener, com.zhy.adapter.recyclerview.base.ItemViewDelegate<Object> {

    private MultiItemTypeAdapter adapter;
    private OnCustomerItemClickListener listener;
    /**
     * Read by isForViewType, so changing it decides whether customer items match this delegate the
     * next time the adapter asks.
     */
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public CustomerPhoneType(MultiItemTypeAdapter adapter) {
        // Enabled by default.
        this(adapter, true);
    }

    public CustomerPhoneType(MultiItemTypeAdapter adapter, boolean enabled) {
        this.adapter = adapter;
        this.enabled = enabled;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_phone;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof BaseCustomerModel && enabled;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        final BaseCustomerModel customer = ((BaseCustomerModel) t);
        ((CustomerView) holder.getView(R.id.cv_customer)).setNormalCustomerValue(customer, true);
        // The tag holds the customer so onClick can read it back; this single delegate is the
        // click listener for every row.
        holder.itemView.setTag(customer);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);

        // An empty or null mobile number shows the pressed icon, but a tap still reaches the
        // listener with that empty or null value.
        if (TextUtils.isEmpty(customer.primaryContactMobile)) {
            holder.setImageResource(R.id.img_crm2_customer_item_phone, R.drawable.tel_list_pressed);
        } else {
            holder.setImageResource(R.id.img_crm2_customer_item_phone, R.drawable.tel_list);
        }
        holder.getView(R.id.img_crm2_customer_item_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhoneClick(customer.primaryContactMobile);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views without a customer tag are ignored.
        if (v.getTag() != null && v.getTag() instanceof BaseCustomerModel) {
            BaseCustomerModel customer = (BaseCustomerModel) v.getTag();
            if (listener != null) {
                listener.onItemClick(customer);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onLongClick();
        }
        // Returns true even with no listener set, so the long press is consumed and no normal
        // click follows it.
        return true;
    }

    public void setListener(OnCustomerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Item点击事件监听
     */
    public interface OnCustomerItemClickListener {
        void onItemClick(BaseCustomerModel customer);

        void onLongClick();

        void onPhoneClick(String phone);
    }
}

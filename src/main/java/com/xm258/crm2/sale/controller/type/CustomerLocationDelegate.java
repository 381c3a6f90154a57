/*
 * Binds customer rows in a location list, where tapping a row marks it with status 1 and opens its
 * location panel. A status-1 row shows the panel and the highlight color, and passes taps on the
 * customer view and the address area to the child-click listener; rows with other statuses hide
 * the panel and use white. A row tap first passes the adapter's full data list to
 * SaleTabUtils.refreshTabs, then sets the tapped model's status to 1, redraws, and reports the
 * click. The enabled flag lets the adapter route customer models to another delegate.
 */
package com.xm258.crm2.sale.controller.type;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.view.CustomerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CustomerLocationDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {
    /**
     * The adapter whose data list goes to refreshTabs and which is redrawn after a tap.
     */
    private MultiItemTypeAdapter adapter;

    /**
     * Read by isForViewType, so false makes this delegate decline every item.
     */
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public CustomerLocationDelegate(MultiItemTypeAdapter adapter) {
        this(adapter, true);
    }

    public CustomerLocationDelegate(MultiItemTypeAdapter adapter, boolean enabled) {
        this.adapter = adapter;
        this.enabled = enabled;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_location;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return (item instanceof BaseCustomerModel) && enabled;
    }

    @Override
    public void convert(final ViewHolder holder, Object o, final int position) {
        final BaseCustomerModel model = (BaseCustomerModel) o;
        // The model is stored as the row's tag, so the click listener reads the model now bound to
        // this recycled view.
        holder.itemView.setTag(model);

        Context context = holder.getConvertView().getContext();

        RelativeLayout rl_location_panel = holder.getView(R.id.rl_crm_location_panel);
        // Status 1 decides panel visibility, the child-click wiring and the background color
        // below.
        boolean isHistory = model.status == 1;
        rl_location_panel.setVisibility(isHistory ? View.VISIBLE : View.GONE);

        CustomerView customer = holder.getView(R.id.cv_customer);

        RelativeLayout rl_location_des = holder.getView(R.id.rl_crm_location_des);

        // Both coordinates must be present for the go-here icon and text; with either missing, the
        // row offers to add an address.
        if (model.customerAddress != null && model.customerAddress.latitude != null && model.customerAddress.longitude != null) {
            holder.setImageResource(R.id.tv_crm_location_icon, R.drawable.icon_here);
            holder.setText(R.id.tv_location_tip, "到这里");
        } else {
            holder.setImageResource(R.id.tv_crm_location_icon, R.drawable.add_adress);
            holder.setText(R.id.tv_location_tip, "添加地址");
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseCustomerModel model = (BaseCustomerModel) v.getTag();
                // refreshTabs gets the full list before this item's status is set, so whatever it
                // changes on other items happens before this one is marked.
                SaleTabUtils.refreshTabs(adapter.getDatas());

                // The status is set on the model taken from the tag. That model is the same item
                // as o, so the redraw that follows binds this row as the status-1 row.
                model.status = 1;
                adapter.notifyDataSetChanged();

                if (onItemClickListener != null) {
                    // Reports the item and position captured at bind time, not the tag.
                    onItemClickListener.OnItemViewClick(o, position);
                }

            }
        });

        if (isHistory) {
            customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildViewClickListener != null) {
                        onItemChildViewClickListener.OnItemChildViewClick(v, model, position);
                    }
                }
            });

            rl_location_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildViewClickListener != null) {
                        onItemChildViewClickListener.OnItemChildViewClick(v, model, position);
                    }
                }
            });
        } else {
            // Setting clickable to false stops a listener left on a recycled view from an earlier
            // status-1 bind from firing.
            customer.setClickable(false);
        }

        // Holds a resolved color value from ContextCompat.getColor. The same value is passed to
        // setColor and used as the background.
        int bgRes = 0;
        if (isHistory) {
            bgRes = ContextCompat.getColor(context, R.color.crm_location_click);
        } else {
            bgRes = ContextCompat.getColor(context, R.color.white);
        }
        customer.setColor(bgRes);
        customer.setBackgroundColor(bgRes);
        customer.setNormalCustomerValue(model, true);
    }
}

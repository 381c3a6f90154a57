/*
 * Binds a customer row in the recycle list, switching between browsing and multi-select through
 * the inherited editable flag. In edit mode the selection mark shows, and a tap toggles the item's
 * status, refreshes that row and reports it to selectListener. Outside edit mode a tap goes to
 * itemClickListener and the restore area can appear. The inherited canView and canManage checks
 * decide whether the restore area is shown and whether the long-press listener is registered.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.model.vo.CustomerModel4Recycle;
import com.xm258.crm2.sale.view.CustomerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CustomerRecycleDelegate extends CrmRecycleDelegate implements ItemViewDelegate<Object> {

    public CustomerRecycleDelegate(MultiItemTypeAdapter adapter, int defaultStatus) {
        super(adapter, defaultStatus);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_recycle_single;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof CustomerModel4Recycle;
    }

    @Override
    public void convert(final ViewHolder holder, Object o, final int position) {

        final CustomerModel4Recycle item = (CustomerModel4Recycle) o;
        // The tag lets the click listener read the model now bound to this view.
        holder.itemView.setTag(item);
        CustomerView customer = holder.getView(R.id.cv_customer);

        ImageView selected = holder.getView(R.id.img_select);
        LinearLayout layout_recover = holder.getView(R.id.layout_customer_recover);
        customer.setRecycleCustomerValue(item);

        selected.setVisibility(editable ? View.VISIBLE : View.GONE);
        // Status 1 means the row is selected; the mark's state only matters while it is visible in
        // edit mode.
        selected.setSelected(item.status == 1);

        // The restore area shows only when canView passes and the list is not in edit mode.
        if (canView()) {
            layout_recover.setVisibility(!editable ? View.VISIBLE : View.GONE);
        } else {
            layout_recover.setVisibility(View.GONE);
        }

        if (canManage()) {
            // Registered only when canManage passes. It returns true even when it does nothing,
            // such as in edit mode, so the long press is always consumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!editable && itemClickListener != null) {
                        itemClickListener.onLongClick(v);
                    }
                    return true;
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    // The type check guards the cast; the tag was set to this row's item at bind.
                    if (v.getTag() != null && v.getTag() instanceof BaseCustomerModel) {
                        CustomerModel4Recycle model = (CustomerModel4Recycle) v.getTag();
                        // Flips 1 to 0 and any other value to 1, so a status of 2 becomes 1.
                        model.status = model.status == 1 ? 0 : 1;
                        // Only this row is rebound, using the position captured at bind, and the
                        // rebind rereads status to update the mark.
                        adapter.notifyItemChanged(position);
                        if (selectListener != null) {
                            selectListener.onSuccess(model);
                        }
                    }
                } else {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(item);
                    }
                }
            }
        });

        layout_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recycleListener != null) {
                    // Hands the item captured at bind to the restore listener.
                    recycleListener.onSuccess(item);
                }
            }
        });
    }


}

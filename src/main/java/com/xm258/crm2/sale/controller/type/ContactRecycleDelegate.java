/*
 * Renders a contact row in a recycle list with two modes, driven by the editable flag from
 * CrmRecycleDelegate. In edit mode a select icon is shown and tapping toggles the contact's status
 * between 1 and 0, redraws only that row and reports the contact to selectListener. Otherwise a
 * tap goes to itemClickListener, and a follow/recover area, shown only when canView() allows,
 * reports the contact's recycle_id to recycleListener. A long-press handler is attached only when
 * canManage() allows, and it acts only outside edit mode.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.ContactModel4Recycle;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ContactRecycleDelegate extends CrmRecycleDelegate implements ItemViewDelegate {


    public ContactRecycleDelegate(MultiItemTypeAdapter adapter, int requestCode) {
        super(adapter, requestCode);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_contact_recycle;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ContactModel4Recycle;
    }

    @Override
    public void convert(ViewHolder holder, Object object, final int position) {
        final ContactModel4Recycle contact = (ContactModel4Recycle) object;
        // The model is stored as the view's tag so the click handler reads the bound contact back
        // from the view itself.
        holder.itemView.setTag(contact);
        ImageView selectImg = holder.getView(R.id.img_select);
        LinearLayout followLayout = holder.getView(R.id.layout_follow_recover);
        View line = holder.getView(R.id.line);
        // The divider is hidden on the first row only.
        line.setVisibility(position == 0 ? View.GONE:View.VISIBLE);
        selectImg.setVisibility(editable ? View.VISIBLE : View.GONE);
        selectImg.setSelected(contact.status == 1);

        // The follow/recover area needs view permission and is also hidden while editing.
        if (canView()) {
            followLayout.setVisibility(editable ? View.GONE : View.VISIBLE);
        } else {
            followLayout.setVisibility(View.GONE);
        }

        holder.getView(R.id.tv_crm_contact_value2).setVisibility(View.GONE);
        holder.setText(R.id.tv_crm2_contact_name, contact.name);
        holder.setText(R.id.tv_crm_contact_value1, contact.customer_name);
        if (canManage()) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!editable && itemClickListener != null) {
                        itemClickListener.onLongClick(v);
                    }
                    // The long press is always consumed, including in edit mode, where it does
                    // nothing.
                    return true;
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    // The tag check guards the cast. Status 1 becomes 0 and any other value
                    // becomes 1, then only this position is redrawn before selectListener is told.
                    if (v.getTag() != null && v.getTag() instanceof ContactModel4Recycle) {
                        ContactModel4Recycle contactModel4Recycle = (ContactModel4Recycle)v.getTag();
                        contactModel4Recycle.status = contactModel4Recycle.status == 1 ? 0 : 1;
                        adapter.notifyItemChanged(position);
                        if (selectListener != null) {
                            selectListener.onSuccess(contact);
                        }
                    }

                } else {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(contact);
                    }
                }
            }
        });

        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recycleListener != null) {
                    recycleListener.onSuccess(contact.recycle_id);
                }
            }
        });
    }


}

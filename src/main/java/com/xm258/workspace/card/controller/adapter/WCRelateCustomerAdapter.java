/*
 * Fills a related-customer row with the customer name, the contact name and a labelled status or
 * owner.
 */
package com.xm258.workspace.card.controller.adapter;

import android.content.Context;

import com.xm258.R;
import com.xm258.crm2.sale.model.bean.DistinctContactBean;
import com.xm258.user.UserManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WCRelateCustomerAdapter extends CommonAdapter {


    public WCRelateCustomerAdapter(Context context, List datas) {
        super(context, R.layout.item_wc_relate_customer, datas);
    }

    protected void bindContact(ViewHolder holder, DistinctContactBean contact, int position) {

        String leftTitle = "来自";
        String right = "";
        // Checked in this order: white list first, then recycle bin, then the owner. A contact
        // with both flags set shows the white-list text.
        if (contact.is_white) {
            right = "白名单";
        } else if (contact.is_recycle) {
            right = "回收站";
        } else {
            // When owner_uid is -1, the open-sea title is shown under the "来自" label. Any other
            // uid is looked up as a member name under "负责人".
            if (contact.owner_uid == -1) {
                leftTitle = "来自";
                right = contact.open_sea_title;
            } else {
                leftTitle = "负责人";
                right = UserManager.getInstance().getUserDataManager().getMemberName(contact.owner_uid);
            }
        }

        holder.setText(R.id.tv_owner_title, leftTitle);
        holder.setText(R.id.tv_owner, right);
        holder.setText(R.id.tv_customer, contact.customer_name);
        holder.setText(R.id.tv_contact, contact.name);

    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Every list item must be a DistinctContactBean, or this cast throws.
        DistinctContactBean contact = (DistinctContactBean) o;
        bindContact(holder, contact, position);
    }
}

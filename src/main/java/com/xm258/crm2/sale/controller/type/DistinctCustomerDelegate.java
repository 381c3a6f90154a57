/*
 * Binds a customer row in duplicate-check results. The row shows the customer name with the
 * keyword highlighted in the red tag color, the primary contact name and mobile, and a line naming
 * where the record belongs. When showFields is set, each value is replaced by "***" if its flag is
 * off. The source line takes the first match among whitelist, recycle bin, open sea (owner -1) and
 * a known owner name. A row tap forwards the item and position to onItemClickListener.
 */
package com.xm258.crm2.sale.controller.type;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.model.bean.DistinctCustomerBean;
import com.xm258.crm2.sale.model.bean.DistinctFieldShowBean;
import com.xm258.user.UserManager;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class DistinctCustomerDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private DistinctFieldShowBean showFields;

    public DistinctCustomerDelegate() {
    }

    public DistinctCustomerDelegate(DistinctFieldShowBean showFields) {
        this.showFields = showFields;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm_customer_distinct_view;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof DistinctCustomerBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        DistinctCustomerBean customer = (DistinctCustomerBean) o;
        // The highlight is computed before masking is decided, and is discarded when the customer
        // name is masked.
        CharSequence name = matcherString(holder.getConvertView().getContext(), R.color.crm_tag_text_red, customer.name, keyword);
        String primary_contact_name = customer.primary_contact_name;
        String primary_contact_mobile = customer.primary_contact_mobile;
        if (showFields != null) {
            ((TextView)holder.getView(R.id.tv_customer_name)).setText(showFields.isShowCustomerName?name:"***");
            // Contact name and mobile are masked on separate flags, so either can show alone.
            primary_contact_name = showFields.isShowContactName ? customer.primary_contact_name : "***";
            primary_contact_mobile = showFields.isShowContactMobile ? customer.primary_contact_mobile : "***";
        }else {
            ((TextView)holder.getView(R.id.tv_customer_name)).setText(name);
        }
        // The name and mobile are joined with a space and trimmed, so an empty side leaves no
        // stray space: an empty name with mobile 138 gives "138". A null value would appear as the
        // text "null".
        String contactInfo = primary_contact_name + " " + primary_contact_mobile;
        holder.setText(R.id.tv_contact_value, contactInfo.trim());

        // The whitelist flag wins over the recycle flag, and both win over owner data.
        String sourceInfo = "";
        if (customer.is_white) {
            sourceInfo = "来自 白名单";
        } else if (customer.is_recycle) {
            sourceInfo = "来自 回收站";
        } else {
            if (customer.owner_uid == -1) {
                // An owner id of -1 marks an open-sea record, and its title is shown.
                sourceInfo = "来自 " + customer.open_sea_title;
            } else {
                String userName = UserManager.getInstance().getUserDataManager().getMemberName(customer.owner_uid);
                if (!TextUtils.isEmpty(userName))
                    sourceInfo = "负责人 " + userName;

            }
        }
        // Without source text the field is cleared, so a recycled row keeps no earlier text.
        if (!TextUtils.isEmpty(sourceInfo)) {
            holder.setText(R.id.tv_customer_source, "|    " + sourceInfo);
        } else {
            holder.setText(R.id.tv_customer_source, "");
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemViewClick(o, position);
                }

            }
        });
    }

}

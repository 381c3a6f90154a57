/*
 * Binds a contact row in duplicate-check results, with the customer name, the contact name and
 * mobile, and a line naming where the record belongs. When showFields is set, each of the three
 * values is replaced by "***" if its flag is off. displayType 2 highlights the keyword in the name
 * and 3 highlights it in the mobile. The source line takes the first match among whitelist,
 * recycle bin, open sea (owner -1) and a known owner name. A row tap forwards the item and
 * position to onItemClickListener.
 */
package com.xm258.crm2.sale.controller.type;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.model.bean.DistinctContactBean;
import com.xm258.crm2.sale.model.bean.DistinctFieldShowBean;
import com.xm258.user.UserManager;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class DistinctContactDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {


    /**
     * Passed to matcherString to mark matches; it must be set before binding for highlighting to
     * reflect the current search.
     */
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Only 2 and 3 are handled; any other value, including the default 0, leaves tv_contact_value
     * as it was.
     */
    private int displayType;
    /**
     * Null when the no-argument constructor is used, and then every field is shown unmasked.
     */
    private DistinctFieldShowBean showFields;

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public DistinctContactDelegate() {
    }

    public DistinctContactDelegate(DistinctFieldShowBean showFields) {
        this.showFields = showFields;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm_customer_distinct_view;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof DistinctContactBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        DistinctContactBean distinct = (DistinctContactBean) o;
        String name = distinct.name;
        String mobile = distinct.mobile;
        String customerName = distinct.customer_name;
        if (showFields != null) {
            // Each field is masked on its own flag, so a row can show a real mobile next to a
            // masked name.
            name = showFields.isShowContactName ? distinct.name : "***";
            mobile = showFields.isShowContactMobile ? distinct.mobile : "***";
            customerName = showFields.isShowCustomerName ? distinct.customer_name : "***";
        }
        holder.setText(R.id.tv_customer_name, customerName);
        if (displayType == 2) {
            // The highlight is built from the raw name. The masked value checked next decides
            // whether it is used.
            SpannableString nameSp = matcherString(holder.getConvertView().getContext(), distinct.name, keyword);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // A masked name is appended as plain "***". For example, with isShowContactName off
            // and a matching keyword, the row reads "***", two spaces, then the mobile, and no
            // highlight appears.
            if (name.equals("***")) {
                builder.append(name).append("  ").append(mobile);
            } else {
                builder.append(nameSp).append("  ").append(mobile);
            }
            ((TextView) holder.getView(R.id.tv_contact_value)).setText(builder);
        } else if (displayType == 3) {
            // Same as type 2, but the highlight is built from the raw mobile and used only when
            // the mobile is not masked.
            SpannableString nameSp = matcherString(holder.getConvertView().getContext(), distinct.mobile, keyword);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (mobile.equals("***")) {
                builder.append(name).append("  ").append(mobile);
            } else {
                builder.append(name).append("  ").append(nameSp);
            }
            ((TextView) holder.getView(R.id.tv_contact_value)).setText(builder);
        }

        // The checks run in a fixed order: the whitelist flag wins over the recycle flag, and both
        // win over owner data.
        String sourceInfo = "";
        if (distinct.is_white) {
            sourceInfo = "来自 白名单";
        } else if (distinct.is_recycle) {
            sourceInfo = "来自 回收站";
        } else {
            // An owner id of -1 marks a record in an open sea, and its title is shown.
            if (distinct.owner_uid == -1) {
                sourceInfo = "来自 " + distinct.open_sea_title;
            } else {
                String userName = UserManager.getInstance().getUserDataManager().getMemberName(distinct.owner_uid);
                // If the name lookup comes back empty, sourceInfo stays empty and the field is
                // cleared below.
                if (!TextUtils.isEmpty(userName))
                    sourceInfo = "负责人 " + userName;

            }
        }
        // With no source text the field is cleared on this bind.
        if (!TextUtils.isEmpty(sourceInfo)) {
            // A separator prefix is added only when there is source text.
            holder.setText(R.id.tv_customer_source, "|    " + sourceInfo);
        } else {
            holder.setText(R.id.tv_customer_source, "");
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The item and position are the ones captured at bind.
                    onItemClickListener.OnItemViewClick(o, position);
                }
            }
        });
    }

}

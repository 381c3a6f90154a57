/*
 * Binds a fee list row after the base type's own binding. The row shows the fee number, a creator
 * line made from the creator's user name, insert date and a fixed label, the amount with trailing
 * zeros trimmed, the fee type, the owner name, the customer name, and approval status tags.
 * editable only toggles one layout block.
 */
package com.xm258.crm2.sale.controller.type;

import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.crm2.sale.model.bean.FeeListBean;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class FeeListItemDelegate extends CustomerDetailBaseType implements ItemViewDelegate<Object> {
    /**
     * Read at each bind, so a change shows only after the rows are rebound.
     */
    private boolean editable = false;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm_fee_list;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof FeeListBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        super.convert(holder, o, position);
        FeeListBean bean = (FeeListBean) o;
        holder.setText(R.id.fee_tv_number, bean.getFee_number());
        // Either lookup can return null, and then an empty name is shown.
        DBUserInfo createInfo = SaleUtils.getUserDataManager2().getUserInfo(bean.getCreate_uid());
        DBUserInfo ownerInfo = SaleUtils.getUserDataManager2().getUserInfo(bean.getOwner_uid());
        String time = TimeUtils2.formatPickerTime(bean.getInsert_time(), "yyyy.MM.dd");
        // With no creator found, the line begins with a space, because the format still joins the
        // empty name, the date and the label.
        String creator = String.format("%s %s %s", createInfo != null ? createInfo.getUsername() : "", time, "创建");
        holder.setText(R.id.fee_tv_creator, creator);
        holder.setText(R.id.fee_tv_money, CommonUtils.trimTrailingZeros(bean.getFee_money()));
        // The fee type title is read from the option_title map under the fee_type key and cast to
        // String.
        holder.setText(R.id.fee_tv_type, (String) bean.getOption_title().get("fee_type"));
        holder.setText(R.id.fee_tv_owner, ownerInfo != null ? ownerInfo.getUsername() : "");
        holder.setText(R.id.fee_tv_customer, bean.getCustomer_name());
        // The approval status is turned into tag icons and drawn into the status container.
        StatusTagUtils.showStatusTags(SaleUtils.buildTagIcons(bean.getApprove_status()), (LinearLayout) holder.getView(R.id.fee_layout_status_tag));
        holder.setVisible(R.id.fee_layout_3, editable);
    }
}

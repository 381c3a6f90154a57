/*
 * Binds FeeListBean items into a fee-list row: number, creator name and date, amount, fee type,
 * owner, customer and approval-status icons. Creator and owner names are looked up by id in the
 * user data manager at bind time. A tap anywhere on the row reports the bean and its position to
 * the inherited item-click listener, and a flag set before binding shows or hides the third layout
 * block.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.model.bean.FeeListBean;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 费用单列表Item
 */
public class FeeListDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {

    /**
     * Defaults to true and is read on each bind, so a change shows only on rows bound afterwards.
     */
    private boolean showExtraLayout = true;

    public void setShowExtraLayout(boolean showExtraLayout) {
        this.showExtraLayout = showExtraLayout;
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
    public void convert(ViewHolder holder, Object o, final int position) {
        final FeeListBean bean = (FeeListBean) o;
        holder.setText(R.id.fee_tv_number, bean.getFee_number());
        //用户信息
        DBUserInfo createUser = SaleUtils.getUserDataManager2().getUserInfo(Long.valueOf(bean.getCreate_uid()));
        DBUserInfo ownerUser = SaleUtils.getUserDataManager2().getUserInfo(Long.valueOf(bean.getOwner_uid()));
        // Insert time is rendered as year.month.day, so the creator line reads as name, date and
        // the suffix 创建.
        String createtime = TimeUtils2.formatPickerTime(bean.getInsert_time(), "yyyy.MM.dd");
        holder.setText(R.id.fee_tv_creator, String.format("%s %s 创建", createUser != null ? createUser.getUsername() : "", createtime));
        holder.setText(R.id.fee_tv_money, CommonUtils.trimTrailingZeros(bean.getFee_money()));
        // The fee type label is read from the option_title map under the key fee_type and cast to
        // String.
        holder.setText(R.id.fee_tv_type, (String) bean.getOption_title().get("fee_type"));
        holder.setText(R.id.fee_tv_owner, ownerUser != null ? ownerUser.getUsername() : "");
        holder.setText(R.id.fee_tv_customer, bean.getCustomer_name());
        StatusTagUtils.showTagIcons(SaleUtils.buildTagIcons(bean.getApprove_status()), (LinearLayout) holder.getView(R.id.fee_layout_status_tag));
        // 设置 item 点击事件
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemViewClick(bean, position);
                }
            }
        });
        // Set on every bind so a recycled row always matches the current flag rather than its
        // previous item's state.
        holder.setVisible(R.id.fee_layout_3, showExtraLayout);
    }

}

/*
 * Binds one customer operation-log entry. The icon is chosen from the entry's module code. The
 * insert time is shown as separate date and time strings, the operator name is looked up by
 * creator id, and the log text is shown as is.
 */
package com.xm258.crm2.sale.controller.type;

import com.xm258.R;
import com.xm258.crm2.sale.model.bean.CustomerLogBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.UserManager;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Crm 客户操作日志
 */

public class CustomerLogDelegate extends CustomerDetailBaseType implements ItemViewDelegate<Object> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm_customer_detail_log;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof CustomerLogBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        CustomerLogBean bean = (CustomerLogBean) o;

        // Module codes 2 to 7 each pick their own icon; any other code, such as 1, keeps the
        // customer icon set here.
        int image_res = R.drawable.log_lab_customer;
        switch (bean.active_module) {
            case 2:
                image_res = R.drawable.log_lab_contacts;
                break;
            case 3:
                image_res = R.drawable.log_lab_order;
                break;
            case 4:
                image_res = R.drawable.log_lab_work;
                break;
            case 5:
                image_res = R.drawable.log_lab_record;
                break;
            case 6:
                image_res = R.drawable.log_lab_oportunity;
                break;
            case 7:
                image_res = R.drawable.log_lab_cost;
                break;
            default:
                break;
        }
        // The same insert_time is formatted twice, as year.month.day and as hour:minute:second,
        // into two text views.
        holder.setText(R.id.tv_crm_log_date, TimeUtils2.formatPickerTime(bean.insert_time, "yyyy.MM.dd"));
        holder.setText(R.id.tv_crm_log_time, TimeUtils2.formatPickerTime(bean.insert_time, "HH:mm:ss"));
        // The label is joined to the looked-up name with no separator, and whatever getMemberName
        // returns is appended as is.
        holder.setText(R.id.tv_crm_log_creator, "操作人" + UserManager.getInstance().getUserDataManager().getMemberName(bean.create_uid));

        // The log content is shown unformatted.
        holder.setText(R.id.tv_crm_log_content, bean.content);

        holder.setImageResource(R.id.iv_crm_log_category, image_res);
    }
}

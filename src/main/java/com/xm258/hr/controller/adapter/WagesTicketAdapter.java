/*
 * Binds each salary entry of a ListView to item_hr_wages_ticket, showing its name and a status
 * label. convert casts each item to UserSalary and hands it to bindSalary, which maps the status
 * through WagesEnum for both the label text and its colour.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.hr.constant.WagesEnum;
import com.xm258.hr.model.bean.UserSalary;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class WagesTicketAdapter extends CommonAdapter{


    public WagesTicketAdapter(Context context, List data){
        super(context, R.layout.item_hr_wages_ticket, data);
    }

    protected void bindSalary(ViewHolder baseViewHolder,UserSalary item ,int index) {
        TextView titleView=(TextView) baseViewHolder.getView(R.id.tv_wages_title);
        TextView stateView=(TextView) baseViewHolder.getView(R.id.tv_wages_status);
        titleView.setText(item.getName());

        // The status is looked up twice, once for the label text and once for a colour resource id
        // that is resolved through the context's resources.
        String str= WagesEnum.getWagesEnum(item.getStatus()).getTag();
        int color=WagesEnum.getWagesEnum(item.getStatus()).getColor();
        stateView.setText(str);
        stateView.setTextColor(mContext.getResources().getColor(color));
    }

    @Override
    protected void convert(ViewHolder baseViewHolder, Object o, int i) {
        bindSalary(baseViewHolder, (UserSalary) o, i);
    }
}

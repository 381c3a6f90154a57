/*
 * Lists the recipients of a salary send, one item_send_wages row per SalaryDetail showing only the
 * user name; convert casts each item, so the untyped list must hold only SalaryDetail objects.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.hr.model.bean.SalaryDetail;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SalarySendAdapter extends CommonAdapter {



    public SalarySendAdapter(Context context, List datas) {
        super(context, R.layout.item_send_wages, datas);

    }



    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindDetail(holder, (SalaryDetail) o, position);
    }


    protected void bindDetail(final ViewHolder helper, final SalaryDetail salaryDetail, final int position) {
        ((TextView) helper.getView(R.id.tv_send_user_name)).setText(salaryDetail.getUsername());
    }

}

/*
 * Shows import log entries in a RecyclerView list, one row per entry with its value, its row
 * number and the reason text.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.crm2.sale.model.bean.ImportLog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class List4ImportLogAdapter extends CommonAdapter {
    public List4ImportLogAdapter(Context context, List datas) {
        super(context, R.layout.item_crm2_customer_log, datas);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Every list element must be an ImportLog, since the raw item is cast before binding.
        bindLog(holder, (ImportLog) o, position);
    }

    @SuppressLint("DefaultLocale")
    protected void bindLog(ViewHolder holder, ImportLog item, int position) {
        TextView tv_name  = holder.getView(R.id.log_name);
        TextView tv_row  = holder.getView(R.id.log_row);
        TextView tv_reason  = holder.getView(R.id.log_reason);
        tv_name.setText(item.value);
        // row_no is formatted with %d under the default locale, so row 12 shows as "行数 12". The
        // annotation only silences the lint warning about that implicit locale.
        tv_row.setText(String.format("行数 %d", item.row_no));
        tv_reason.setText(item.reason);
    }
}

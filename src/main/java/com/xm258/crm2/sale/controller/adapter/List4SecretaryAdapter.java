/*
 * Lists customers in a RecyclerView, showing only each CustomerListModel's name in the row's name
 * text view.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.content.Context;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.crm2.sale.model.bean.CustomerListModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class List4SecretaryAdapter extends CommonAdapter {
    public List4SecretaryAdapter(Context context, List datas) {
        super(context, R.layout.item_crm2_customer_list, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Each list element must be a CustomerListModel or the cast throws. Because bindCustomer
        // is protected, a subclass may override it to bind more fields.
        bindCustomer(holder, (CustomerListModel) o, position);
    }

    protected void bindCustomer(ViewHolder holder, CustomerListModel item, int position){
        TextView textView = holder.getView(R.id.tv_crm2_list_name);
        textView.setText(item.name);
    }
}

/*
 * Shows a RecyclerView list of dispatch reasons. Each row's selection icon mirrors the item's
 * checked flag, and a text input appears under a checked item whose value is "其他". The adapter
 * remembers that input so the caller can read the typed reason through getOtherReasonInput.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.PropertyModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DispatchReasonAdapter extends CommonAdapter {

    //选中“其他”时显示的原因输入框
    private EditText otherReasonInput;

    public DispatchReasonAdapter(Context context, List datas) {
        super(context, R.layout.item_white_dispatch_reason, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Every list element must be a PropertyModel, or this cast throws.
        bindItem(holder, (PropertyModel) o, position);
    }

    protected void bindItem(ViewHolder holder, PropertyModel item, final int position) {
        holder.setText(R.id.tv_white_list_dispatch_reason, item.getValues());
        holder.getView(R.id.iv_white_list_dispatch_icon).setSelected(item.isChecked());

        EditText et = (EditText) holder.getView(R.id.et_dispatch_reason);
        // The match is exact and case-sensitive, and getValues must not return null. The input is
        // hidden for every other item so a recycled row does not keep showing it.
        if (item.isChecked() && item.getValues().equals("其他")) {
            et.setVisibility(View.VISIBLE);
            otherReasonInput = et;
        } else {
            et.setVisibility(View.GONE);
        }
    }

    public EditText getOtherReasonInput() {
        return otherReasonInput;
    }
}

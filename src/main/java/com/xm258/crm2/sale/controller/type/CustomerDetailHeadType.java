package com.xm258.crm2.sale.controller.type;

import android.view.View;

import com.xm258.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CustomerDetailHeadType implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<Object> {

    private OnClickHeaderListener listener = null;

    public void setListener(OnClickHeaderListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_detail_head;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof String;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        holder.setText(R.id.tv_crm2_head_info, (String) t);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHead(v);
                }
            }
        });
    }


    /**
     * HeadItem点击事件监听
     */
    public interface OnClickHeaderListener {
        void onClickHead(View view);
    }
}

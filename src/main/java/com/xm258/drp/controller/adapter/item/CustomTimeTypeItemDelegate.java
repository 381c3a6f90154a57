/*
 * Binds the custom date-range entry of a time-type picker list. Rows whose TimeTypeBean item type
 * is 1 use the item_time_type_custom layout and show the name, with a check mark when selected.
 * The start/end date panel is shown only while the row is selected. Clicks on the confirm button
 * and on both date rows go to the inherited child-view click listener. The adapter first asks
 * isForViewType to pick this delegate, then calls convert, which hands off to bindCustomTimeType.
 */
package com.xm258.drp.controller.adapter.item;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.drp.model.bean.TimeTypeBean;
import com.xm258.utils.CommonUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 起止时间内容项代理
 *
 */
public class CustomTimeTypeItemDelegate extends BaseItemViewDelegate implements ItemViewDelegate {

    @Override
    public void convert(final ViewHolder holder, Object o, final int position) {

        final TimeTypeBean bean = (TimeTypeBean) o;
        bindCustomTimeType(holder, bean, position);

    }

    @Override
    public boolean isForViewType(Object o, int position) {
        // The cast assumes every item offered to this delegate is a TimeTypeBean; any other type
        // throws ClassCastException before the item type is checked.
        final TimeTypeBean bean = (TimeTypeBean) o;
        return isCustomType(bean, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_time_type_custom;
    }

    public boolean isCustomType(final TimeTypeBean bean, final int position) {
        return bean.getItemType() == 1;
    }

    public void bindCustomTimeType(final ViewHolder holder, final TimeTypeBean bean, final int position) {

        TextView tvTimeItem = (TextView) holder.getView(R.id.tv_item);
        tvTimeItem.setText(bean.getName());
        Drawable rightDrawable;
        if (bean.isCheck()) {
            rightDrawable = holder.getConvertView().getContext().getResources().getDrawable(R.drawable.complete);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so it is sized to
            // its minimum width and height first.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            tvTimeItem.setCompoundDrawables(null, null, rightDrawable, null);
            // The date panel follows the check state, so only a selected custom row exposes its
            // start and end pickers.
            holder.setVisible(R.id.ll_time_custom, true);
        } else {
            tvTimeItem.setCompoundDrawables(null, null, null, null);
            holder.setVisible(R.id.ll_time_custom, false);
        }

        // A zero time is treated as unset and leaves the label's text as it is; any other value is
        // formatted by CommonUtils.formatDateDots.
        if(bean.getStartTime()!=0) {
            holder.setText(R.id.tv_start_time, CommonUtils.formatDateDots(bean.getStartTime()));
        }
        if(bean.getEndTime()!=0) {
            holder.setText(R.id.tv_finish_time, CommonUtils.formatDateDots(bean.getEndTime()));
        }

        // All three listeners pass the clicked view with the bean and the position captured at
        // bind time, so the receiver tells the confirm button and the two date rows apart by the
        // view.
        holder.getView(R.id.bt_time_commit).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onItemChildViewClickListener.OnItemChildViewClick(v, bean, position);
            }
        });

        holder.getView(R.id.rl_start_time).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onItemChildViewClickListener.OnItemChildViewClick(v, bean, position);
            }
        });

        holder.getView(R.id.rl_finish_time).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onItemChildViewClickListener.OnItemChildViewClick(v, bean, position);
            }
        });
    }
}

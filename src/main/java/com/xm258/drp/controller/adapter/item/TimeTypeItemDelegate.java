/*
 * Binds the ordinary entries of a time-type picker list. Rows whose TimeTypeBean item type is 0
 * use item_time_type and show only the name, with a check-mark drawable on the right when
 * selected. It pairs with CustomTimeTypeItemDelegate, which takes item type 1.
 */
package com.xm258.drp.controller.adapter.item;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.drp.model.bean.TimeTypeBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 时间类型内容项代理
 *
 */
public class TimeTypeItemDelegate extends BaseItemViewDelegate implements ItemViewDelegate {

    @Override
    public void convert(final ViewHolder holder, Object o, final int position) {

        final TimeTypeBean bean = (TimeTypeBean) o;
        bindPlainTimeType(holder, bean, position);

    }

    @Override
    public boolean isForViewType(Object o, int position) {
        // The cast assumes every item offered here is a TimeTypeBean; any other object throws
        // ClassCastException.
        final TimeTypeBean bean = (TimeTypeBean) o;
        return isPlainType(bean, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_time_type;
    }

    public boolean isPlainType(final TimeTypeBean bean, final int position) {
        return bean.getItemType() == 0;
    }

    public void bindPlainTimeType(final ViewHolder holder, final TimeTypeBean bean, final int position) {

        TextView tvTimeItem = (TextView) holder.getView(R.id.tv_item);
        tvTimeItem.setText(bean.getName());
        Drawable rightDrawable;
        if (bean.isCheck()) {
            rightDrawable = holder.getConvertView().getContext().getResources().getDrawable(R.drawable.complete);
            // Bounds must be set before setCompoundDrawables, or the check mark is not drawn.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            tvTimeItem.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            // The drawable is cleared explicitly because a recycled row may still carry a previous
            // check mark.
            tvTimeItem.setCompoundDrawables(null, null, null, null);
        }
    }
}

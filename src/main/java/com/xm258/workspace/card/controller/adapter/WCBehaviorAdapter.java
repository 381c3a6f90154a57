/*
 * Shows each user behaviour entry as its description and insert time, with the time formatted as
 * month.day and hours:minutes.
 */
package com.xm258.workspace.card.controller.adapter;

import android.content.Context;

import com.xm258.R;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.card.model.bean.WCBehaviorBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WCBehaviorAdapter extends CommonAdapter {


    public WCBehaviorAdapter(Context context, List datas) {
        super(context, R.layout.item_card_user_behavior, datas);
    }

    protected void bindBehavior(ViewHolder holder, WCBehaviorBean behavior, int position) {
        holder.setText(R.id.tv_desc, behavior.getDesc());
        holder.setText(R.id.tv_time, CommonUtils.formatDateCustom(behavior.getInsert_time(), "MM.dd HH:mm"));

    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Every list item must be a WCBehaviorBean, or this cast throws.
        WCBehaviorBean behavior = (WCBehaviorBean) o;
        bindBehavior(holder, behavior, position);
    }
}

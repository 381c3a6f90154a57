/*
 * Multi-type RecyclerView adapter over TimeTypeBean items that passes the context and list
 * unchanged to the library base class and adds no item delegates of its own.
 */
package com.xm258.drp.controller.adapter;

import android.content.Context;

import com.xm258.drp.model.bean.TimeTypeBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class TimeTypeAdapter extends MultiItemTypeAdapter<TimeTypeBean> {

    public TimeTypeAdapter(Context context, List<TimeTypeBean> datas) {
        super(context, datas);

    }
}

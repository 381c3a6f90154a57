package com.xm258.im2.controller.adapter;

import android.content.Context;

import com.xm258.R;
import com.xm258.im2.model.bean.PioResult;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * The places around the map's centre, one of them selected (the one the message will send).
 */
public class SelectableLocationAdapter extends CommonAdapter {

    private int selectedPosition = 0;

    public SelectableLocationAdapter(Context context, List data) {
        super(context, R.layout.item_im_location_select, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Shows these places, the first one selected.
     */
    @SuppressWarnings("unchecked")
    public void setDataAndSelectFirst(List data) {
        if (data != mDatas) {
            mDatas.clear();
            mDatas.addAll(data);
        }
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        PioResult result = (PioResult) item;
        holder.setText(R.id.tv_location_name, result.getName());
        holder.setText(R.id.tv_location_address, result.getAddress());
        holder.setVisible(R.id.iv_location_selected, position == selectedPosition);
    }
}

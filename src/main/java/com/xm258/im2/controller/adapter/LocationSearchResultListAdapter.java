package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.model.bean.BDSearchResult;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Function: 位置搜索
 */

public class LocationSearchResultListAdapter extends CommonAdapter {
    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindSearchResult(holder, (BDSearchResult) item, position);
    }

    public LocationSearchResultListAdapter(Context context, List datas) {
        super(context, R.layout.item_location_search, datas);
    }

    protected void bindSearchResult(ViewHolder holder, BDSearchResult item, int position) {
        TextView tvLocation = (TextView) holder.getView(R.id.search_key);
        TextView tvrecent = (TextView) holder.getView(R.id.search_city);
        // A null key shows as empty text.
        tvLocation.setText(item.getKey() == null ? "" : item.getKey());
        // City and district are joined with no separator, so "A" and "B" give "AB". Either one
        // alone is shown by itself. When both are null, the text is cleared.
        if (item.getCity() != null && item.getDistrict() != null) {
            tvrecent.setText(String.format("%s%s", item.getCity(), item.getDistrict()));
        } else if (item.getCity() != null) {
            tvrecent.setText(String.format("%s", item.getCity()));
        } else if (item.getDistrict() != null) {
            tvrecent.setText(String.format("%s", item.getDistrict()));
        } else {
            tvrecent.setText("");
        }
    }
}

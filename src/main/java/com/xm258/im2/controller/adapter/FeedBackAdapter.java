package com.xm258.im2.controller.adapter;

import android.content.Context;

import com.xm258.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * The rows of the feedback list: one text each.
 */
public class FeedBackAdapter extends CommonAdapter<String> {

    public FeedBackAdapter(Context context, List<String> data) {
        super(context, R.layout.item_im_feed_back, data);
    }

    @Override
    protected void convert(ViewHolder holder, String text, int position) {
        holder.setText(R.id.tv_feed_back, text);
    }
}

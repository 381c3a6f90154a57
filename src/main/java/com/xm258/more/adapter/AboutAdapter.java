package com.xm258.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xm258.R;

import java.util.List;

/**
 * The rows of the About screen: one title each, in the item_about_lv layout.
 */
public class AboutAdapter extends BaseAdapter {

    private final List<String> titles;
    private final Context context;

    public AboutAdapter(List<String> titles, Context context) {
        this.titles = titles;
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public String getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_about_lv, parent, false);
        ((TextView) view.findViewById(R.id.tv_about_item)).setText(titles.get(position));
        return view;
    }
}

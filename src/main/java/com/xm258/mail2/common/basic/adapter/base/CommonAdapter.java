package com.xm258.mail2.common.basic.adapter.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items, one row layout for all: subclasses bind an item to the
 * views of its row (bindItem, or bindView).
 */
public class CommonAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected Activity activity;
    protected int layoutId;

    public CommonAdapter(List<T> items, Activity activity, int layoutId) {
        this.items = items == null ? new ArrayList<T>() : items;
        this.activity = activity;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(holder, position, getItem(position));
        return convertView;
    }

    /** Binds the item to its row; by default bindView does it. */
    public void bindItem(ViewHolder holder, int position, T item) {
        bindView(holder, position, item);
    }

    public void bindView(ViewHolder holder, int position, T item) {
    }
}

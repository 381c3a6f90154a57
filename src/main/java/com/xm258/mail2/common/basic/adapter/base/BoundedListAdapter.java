package com.xm258.mail2.common.basic.adapter.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a fixed list of items, one row layout for all, whose rows hold a
 * TextItemHolder.
 */
public abstract class BoundedListAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected Activity activity;
    protected int layoutId;

    public BoundedListAdapter(List<T> items, Activity activity, int layoutId) {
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
        TextItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(layoutId, parent, false);
            holder = new TextItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TextItemHolder) convertView.getTag();
        }
        bindView(holder, position, getItem(position));
        return convertView;
    }

    public abstract void bindView(TextItemHolder holder, int position, T item);
}

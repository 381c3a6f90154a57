package com.telnozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that, while shrunk, shows only the first rows of its data and a button under the
 * list to show them all ("展开全部 N 项"); the button shrinks the list again ("收起").
 */
public abstract class LoadMoreAdapter<T> extends UpdatableAdapter<T> {

    /** Rows shown while the list is shrunk. */
    public static final int SHRINK_COUNT = 3;

    protected final Context mContext;
    protected final LayoutInflater inflater;
    protected final ListView listView;
    protected final Button btn_loadmore;
    protected List<T> mAllObjects = new ArrayList<>();
    protected boolean shrink;
    /** Rows shown while shrunk; SHRINK_COUNT unless setOperate gives another number. */
    protected int shrinkCount = SHRINK_COUNT;

    public LoadMoreAdapter(Context context, ListView listView) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
        btn_loadmore = new Button(context);
        btn_loadmore.setVisibility(View.GONE);
        btn_loadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shrink = !shrink;
                notifyDataSetChanged();
            }
        });
        if (listView != null) {
            listView.addFooterView(btn_loadmore, null, false);
        }
    }

    /**
     * Sets how many rows the list shows while shrunk (the attachment list of a form shows 4).
     */
    public void setOperate(int count) {
        shrinkCount = count;
    }

    public void setAdapterData(List<T> data) {
        mAllObjects = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getAllItems() {
        return mAllObjects;
    }

    @Override
    public int getCount() {
        return shrink ? Math.min(shrinkCount, mAllObjects.size()) : mAllObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mAllObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        setFootText();
        super.notifyDataSetChanged();
    }

    /**
     * Shows the footer button when there are more rows than a shrunk list holds.
     */
    protected void setFootText() {
        if (mAllObjects.size() <= shrinkCount) {
            btn_loadmore.setVisibility(View.GONE);
            return;
        }
        btn_loadmore.setVisibility(View.VISIBLE);
        btn_loadmore.setText(shrink ? "展开全部 " + mAllObjects.size() + " 项" : "收起");
    }
}

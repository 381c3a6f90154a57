package com.telnozo.adapter;

import android.widget.BaseAdapter;

/**
 * A list adapter that tells its update listener each time its data changed
 * (notifyDataSetChanged), so that the screen can follow, e.g. resize the list.
 */
public abstract class UpdatableAdapter<T> extends BaseAdapter {

    public interface UpdateListener {
        void onUpdate();
    }

    private UpdateListener updateListener;

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (updateListener != null) {
            updateListener.onUpdate();
        }
    }
}

/*
 * Abstract list adapter that fixes the view holder type of BaseQuickAdapter to BaseViewHolder.
 * Both constructors hand their arguments to the library constructor and then run initAdapter,
 * which does nothing.
 */
package com.xm258.core.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 为了不想每次继承BaseQuickAdapter时候都要写泛型，特写一个类，不用写泛型，这样减少代码要写的多余代码
 */

public abstract class BasicAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BasicAdapter(List<T> data) {
        super(data);
        initAdapter();
    }

    public BasicAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        initAdapter();
    }

    private void initAdapter() {

    }


}

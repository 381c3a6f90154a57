/*
 * Abstract multi-type list adapter over BaseMultiItemQuickAdapter with the view holder fixed to
 * BaseViewHolder, so subclasses only name their item type.
 */
package com.xm258.core.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 为了不想每次继承BaseQuickAdapter时候都要写泛型，特写一个类，不用写泛型，这样减少代码要写的多余代码
 */

public abstract class BasicMultiAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public BasicMultiAdapter(List<T> data) {
        super(data);
        initAdapter();
    }


    /**
     * Runs from inside the constructor, after super(data). A subclass override therefore executes
     * before that subclass's own field initializers have run.
     */
    protected void initAdapter() {

    }


}

/*
 * Declares a multi-list dropdown panel whose OnSelectListener receives the chosen values as one
 * list of objects; show and hide have empty bodies.
 */
package com.xm258.view.dropdownmenu;

import android.widget.RelativeLayout;

import com.xm258.view.dropdownmenu.interfaces.ViewBaseAction;

import java.util.List;

/**
 * 多条列表
 */
public class ViewMultiList extends RelativeLayout implements ViewBaseAction {

    //监听接口
    public interface OnSelectListener {
        void getValue(List<Object> values);
    }

    private OnSelectListener onSelectListener;

    /**
     * Protected, so instances come from subclasses.
     */
    protected ViewMultiList() {
        super(null);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }


    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}

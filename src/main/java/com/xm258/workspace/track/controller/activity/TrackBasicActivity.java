/*
 * Base screen for the track pages that fixes the setup order in onCreate: layout, view binding,
 * data, title, listeners, then afterInit. Subclasses fill in each step. Binding runs before
 * initData, so bound views can be used there.
 */
package com.xm258.workspace.track.controller.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.xm258.foundation.controller.activity.BasicBarActivity;

/**
 * 所有轨迹活动的基类
 */

public abstract class TrackBasicActivity extends BasicBarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must come after setContentView so that the views being bound exist.
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initTitle();
        initListeners();
        afterInit();
    }

    /**
     * Left empty, so clicks do nothing unless a subclass overrides this.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 获取布局文件的ID
     * @return　根布局layoutId
     */
    protected abstract int getLayoutId();

    /**
     * 初始化Title
     */
    protected abstract void initTitle();

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化Listener
     */
    protected abstract void initListeners();


    /**
     *初始化UI之后的操作
     */
    protected void afterInit(){

    }

}

/*
 * Runs the setup sequence for form-type screens whose content is a CommonFormTypeFragment.
 * Swipe-back is turned off first, then hooks are registered, and then subclasses set up intent,
 * fragment, data, fields and title in that order. On destroy, unregister runs after the base
 * teardown.
 */
package com.xm258.form.controller.activity;

import android.os.Bundle;

import com.xm258.form.controller.fragment.CommonFormTypeFragment;
import com.xm258.form.controller.fragment.FormFragment;

public abstract class CommonFormTypeActivity extends FormTypeActivity{

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister();
    }

    @Override
    protected FormFragment createFormFragment() {
        return new CommonFormTypeFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable();
        register();
        initIntent();
        initFragment();
        initData();
        initFields();
        initTitle();
    }

    protected void register(){}

    protected void unregister(){}

    protected abstract void initTitle();

    protected abstract void initIntent();

    protected abstract void initFields();

    protected abstract void initFragment();

    protected void initData(){}

    /**
     * Default passes false; a subclass overrides this to keep swipe-back.
     */
    protected void setSwipeBackEnable(){
        this.setSwipeBackEnable(false);
    }

}

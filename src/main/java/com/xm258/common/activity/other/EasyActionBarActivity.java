package com.xm258.common.activity.other;

import android.os.Bundle;

import com.xm258.foundation.controller.activity.BasicBarActivity;

import butterknife.ButterKnife;

/**
 * A bar activity in four steps: onCreate() names the layout, which is set and bound with
 * ButterKnife; then initData() reads the intent and starts the loads, initView() sets up the
 * views and initListener() their listeners. getLong/getInt/getString read the intent's extras.
 */
public abstract class EasyActionBarActivity extends BasicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreate());
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
    }

    /**
     * @return the layout of the screen
     */
    public abstract int onCreate();

    public abstract void initData();

    public abstract void initView();

    public abstract void initListener();

    /**
     * The intent's long extra, 0 when it has none.
     */
    protected long getLong(String key) {
        return getIntent().getLongExtra(key, 0L);
    }

    /**
     * The intent's int extra, -1 when it has none (e.g. the supplier list opened by its stage
     * route, which maps -1 to its normal mode).
     */
    protected int getInt(String key) {
        return getIntent().getIntExtra(key, -1);
    }

    /**
     * The intent's boolean extra, false when it has none.
     */
    protected boolean getBoolean(String key) {
        return getIntent().getBooleanExtra(key, false);
    }

    /**
     * The intent's string extra, null when it has none.
     */
    protected String getString(String key) {
        return getIntent().getStringExtra(key);
    }
}

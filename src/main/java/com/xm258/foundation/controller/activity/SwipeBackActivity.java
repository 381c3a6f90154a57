/*
 * Activity base that creates and configures a BGASwipeBackHelper in onCreate before
 * super.onCreate, lets subclasses toggle swipe-back, and routes completed swipes and back presses
 * to the helper instead of the default back handling.
 */
package com.xm258.foundation.controller.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.xm258.R;

public class SwipeBackActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {
    private BGASwipeBackHelper mSwipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在界面未初始化之前调用初始化滑动返回的方法
        initSwipeBackFinish();

        super.onCreate(savedInstanceState);
    }
    /**
     * Ignored when called before onCreate, since the helper is created there.
     */
    public void setSwipeBackEnable(Boolean enble){
        if(mSwipeBackHelper!=null){
            mSwipeBackHelper.a(enble);
        }
    }
    /**
     * 初始化滑动返回--在 super.onCreate(savedInstanceState) 之前调用该方法
     */
    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        mSwipeBackHelper.a(true);
        mSwipeBackHelper.b(true);

        mSwipeBackHelper.c(true);
        // 设置阴影资源 id
        mSwipeBackHelper.a(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.d(true);
        mSwipeBackHelper.e(true);
        mSwipeBackHelper.a(0.3f);
        mSwipeBackHelper.f(false);
    }


    /**
     * Every subclass supports swipe-back unless it overrides this.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float v) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.e();
    }

    /**
     * Back presses never reach super.onBackPressed(); outside a swipe they all go to the helper.
     */
    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper.a()) {
            return;
        }
        mSwipeBackHelper.d();
    }
}

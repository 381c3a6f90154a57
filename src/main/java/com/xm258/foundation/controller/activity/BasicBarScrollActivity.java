/*
 * Bar activity that can switch to a scroll layout with an animated exit from BasicBarScrollHelper,
 * turned on by the boolean intent extra needScrollKey; with the extra false it behaves like
 * BasicBarActivity.
 */
package com.xm258.foundation.controller.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class BasicBarScrollActivity extends BasicBarActivity {

    public static final String NEED_SCROLL_KEY = "needScrollKey";

    private boolean mNeedScroll ;

    public BasicBarScrollHelper mScrollHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate, because BasicBarActivity.onCreate calls
        // getActivityContentViewId, which needs both this flag and the helper.
        mNeedScroll = getIntent().getBooleanExtra(NEED_SCROLL_KEY , false);

        mScrollHelper = new BasicBarScrollHelper(this);

        super.onCreate(savedInstanceState);

        // setup runs only after the bar layout has been inflated.
        if (mNeedScroll ) mScrollHelper.setup();
    }

    @Override
    protected int getActivityContentViewId() {
        return mNeedScroll ? mScrollHelper.getLayoutId() : super.getActivityContentViewId();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the helper's exit animation runs, every touch is consumed and none reaches the
        // views.
        return mNeedScroll && mScrollHelper.exiting ? true : super.dispatchTouchEvent(ev);
    }

    protected void setTwinkEnable(boolean twinkEnable){
        mScrollHelper.setTwinkEnable(twinkEnable);
    }
    
    protected void setTargetView(View targetView){
        mScrollHelper.setTargetView2(targetView);
    }

    @Override
    public void onBackPressed() {
        if (mNeedScroll) {
            // 添加自定义退出动画
            mScrollHelper.finishWithAnimationUp();
        } else {
            // 使用默认退出动画
            super.onBackPressed();
        }
    }
}

/*
 * Bar activity whose layout holds a DrawerLayout with a drawer container. The drawer is opened,
 * closed and queried through the gravity stored in drawerParams. Callers fill the drawer through
 * addDrawerView, and the finish action first closes an open drawer before it ends the activity.
 */
package com.xm258.core.controller.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.SizeUtils;

/**
 * 最左右抽屉列表的activity
 */
public class BasicDrawerLayoutActivity extends BasicBarActivity {

    //抽屉布局
    private LinearLayout.LayoutParams drawerParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Width is 230dp converted to pixels for this screen. In this class only the gravity of
        // these params is read.
        drawerParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(this, 230.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        // Every drawer call passes this edge. DrawerLayout throws if no drawer view in the layout
        // sits at that edge.
        drawerParams.gravity = Gravity.RIGHT;
    }

    @Override
    protected int getActivityContentViewId() {
        return R.layout.activity_drawer_layout;
    }

    //获取滑动布局
    private DrawerLayout getDrawerLayout() {
        // Looked up on every call rather than cached, so this only works once the content view
        // from activity_drawer_layout is in place.
        return (DrawerLayout) findViewById(R.id.dl_layout);
    }

    //判断抽屉是否打开
    public boolean isDrawerOpen() {
        return getDrawerLayout().isDrawerOpen(drawerParams.gravity);
    }

    //关闭抽屉
    public void closeDrawer() {
        getDrawerLayout().closeDrawer(drawerParams.gravity);
    }

    //打开抽屉
    public void openDrawer() {
        getDrawerLayout().openDrawer(drawerParams.gravity);
    }

    /**
     * Appends to the ll_drawer_layout container, so repeated calls stack views inside the drawer
     * instead of replacing them.
     */
    protected void addDrawerView(View drawerView) {
        LinearLayout drawerLayout = (LinearLayout) findViewById(R.id.ll_drawer_layout);
        drawerLayout.addView(drawerView);
    }

    /**
     * The first finish request while the drawer is open only closes it, and a second request
     * finishes the activity.
     */
    @Override
    protected void activityDidFinish() {
        if (isDrawerOpen()) //判断抽屉是否打开
            closeDrawer();
        else
            finish();
    }
}

package com.xm258.foundation.common.view.overscroll.header;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.utils.SizeUtils;

/**
 * The plain refresh header of an OverScrollLayout: a line of text that tells the pull's state.
 */
public class ClassicsHeader extends TextView {

    public ClassicsHeader(OverScrollLayout layout) {
        super(layout.getContext());
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#999999"));
        int padding = SizeUtils.dp2px(layout.getContext(), 12);
        setPadding(0, padding, 0, padding);
        setText("下拉刷新");
    }

    public void onPull(boolean beyondTrigger) {
        setText(beyondTrigger ? "释放立即刷新" : "下拉刷新");
    }

    public void onRefreshing() {
        setText("正在刷新...");
    }

    public void onFinish() {
        setText("刷新完成");
    }
}

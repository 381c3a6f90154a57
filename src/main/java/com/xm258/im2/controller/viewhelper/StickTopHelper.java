package com.xm258.im2.controller.viewhelper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.im2.controller.adapter.StickTopAdapter;
import com.xm258.im2.model.http.response.TopThreeResponse;

import java.util.List;

/**
 * The pinned items on top of a group chat: a pager of them with a dot each; hidden when there are none.
 */
public class StickTopHelper {

    private final Context context;
    private final LinearLayout topLayout;
    private final LinearLayout indicator;
    private final ViewPager viewPager;
    private final StickTopAdapter adapter;

    public StickTopHelper(Context context, LinearLayout topLayout, LinearLayout indicator, ViewPager viewPager,
                          StickTopAdapter.OnCancelStickListener cancelListener) {
        this.context = context;
        this.topLayout = topLayout;
        this.indicator = indicator;
        this.viewPager = viewPager;
        this.adapter = new StickTopAdapter(context, cancelListener);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        topLayout.setVisibility(View.GONE);
    }

    public void showStickTop(List<TopThreeResponse> items) {
        adapter.setItems(items);
        boolean any = items != null && !items.isEmpty();
        topLayout.setVisibility(any ? View.VISIBLE : View.GONE);
        indicator.removeAllViews();
        if (!any) {
            return;
        }
        int size = Math.round(6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dot.setLayoutParams(params);
            indicator.addView(dot);
        }
        indicator.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
        viewPager.setCurrentItem(0);
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundResource(i == position ? R.drawable.point_1 : R.drawable.point);
        }
    }
}

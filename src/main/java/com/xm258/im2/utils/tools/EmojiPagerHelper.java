/*
 * Builds a ViewPager of grid pages whose items come from ChatGridMenuAdapter, configured by the
 * category and custom flag given to init. init must run before setupPages, because setupPages and
 * createPage read the activity, pager, category and flag that init stores. setupPages creates a
 * single page at index 0 and hands the page list to MoreViewPagerAdapter. A page-change listener
 * keeps one dot in the indicator row highlighted.
 */
package com.xm258.im2.utils.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.im2.controller.adapter.ChatGridMenuAdapter;
import com.xm258.im2.controller.adapter.MoreViewPagerAdapter;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerHelper {

    private Activity activity;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    @SuppressLint("StaticFieldLeak")
    private Button selectedIndicator;
    private String category;
    private boolean isCustom;

    public void init(Activity activity, ViewPager viewPager, LinearLayout indicatorLayout, String category, boolean isCustom) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.indicatorLayout = indicatorLayout;
        this.isCustom = isCustom;
        this.category = category;
    }

    public void setupPages() {
        List<View> pages = new ArrayList<>();
        pages.add(createPage(0));

        viewPager.setAdapter(new MoreViewPagerAdapter(pages, viewPager));
    }

    /**
     * Returns a full-size four-column grid with a transparent selector, so tapped cells show no
     * highlight; index, category and custom flag go to its adapter.
     */
    private GridView createPage(int index) {
        GridView view = new GridView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        view.setNumColumns(4);
        view.setHorizontalSpacing(2);
        view.setVerticalSpacing(2);
        view.setVerticalScrollBarEnabled(false);
        view.setOnTouchListener(createTouchBlocker());
        view.setAdapter(new ChatGridMenuAdapter(activity,index,view,category,isCustom));

        return view;
    }

    private View.OnTouchListener createTouchBlocker() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for ACTION_MOVE consumes drag events before the grid handles
                // them, so the grid cannot scroll, while down and up events still reach it.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        };
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int i) {
            Logger.e("选择了哪个页面   : "+i);
            if (selectedIndicator!=null){
                selectedIndicator.setBackgroundResource(R.drawable.point_1);
            }
            // Assumes the indicator row has one Button child per page at the same index: selecting
            // page 2 sets child 2 to point and the previous one back to point_1.
            Button indicator = (Button) indicatorLayout.getChildAt(i);
            indicator.setBackgroundResource(R.drawable.point);
            selectedIndicator = indicator;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

}

/*
 * Pages through a fixed list of ready-made views, adding each one to the container when shown and
 * removing it when destroyed. instantiateItem returns the view itself as the page key, which is
 * why isViewFromObject compares by identity. A null page list gives a count of zero.
 */
package com.xm258.im2.controller.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Function:  底部更多功能选择viewPager适配器
 */

public class MoreViewPagerAdapter extends PagerAdapter {


    private List<View> pages;
    private ViewPager viewPager;


    @Override
    public int getCount() {
        return pages!=null ? pages.size() : 0;
    }

    public MoreViewPagerAdapter(List<View> pages, ViewPager viewPager) {
        this.pages = pages;
        this.viewPager = viewPager;

    }

    /**
     * 判断instantiateItem(ViewGroup，int)函数所返回来的Key与一个页面视图是否是 一对一的关系
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * 实例化一个页面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position),0);
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }



    @Override
    public int getItemPosition(Object object) {
        // The base PagerAdapter returns POSITION_UNCHANGED, so notifyDataSetChanged does not
        // re-create pages that are already shown.
        return super.getItemPosition(object);
    }




}

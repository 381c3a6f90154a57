/*
 * Serves a list of prebuilt page views to a ViewPager, adding each view to the container when a
 * page is instantiated and removing it when the page is destroyed. getItemPosition always returns
 * POSITION_NONE, so after notifyDataSetChanged the pager drops and recreates every page. That is
 * what lets updatePages replace the content in place. The overrides other than count, identity,
 * instantiate, destroy and position only call the base class.
 */
package com.xm258.im2.controller.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情PageAdapter
 */
public class FacePageAdapter extends PagerAdapter {

    @Override
    public void finishUpdate(View container) {
        super.finishUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone, so the pager rebuilds all of them from
        // the current list.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
    /**
     * The constructor replaces this with the caller's list, so updatePages clears and refills the
     * caller's list itself.
     */
    private List<View> pages = new ArrayList<>();
    public FacePageAdapter(List<View> pages) {
        this.pages = pages;
    }
    public void updatePages(List<View> p){
        // Does not notify the pager; call notifyDataSetChanged afterwards so the pages are
        // rebuilt.
        this.pages.clear();
        this.pages.addAll(p);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The view is inserted at child index 0, and the same view serves as the page key checked
        // by isViewFromObject.
        view.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(View container) {
        super.startUpdate(container);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }
}

/*
 * A pager adapter over a fixed list of prebuilt views, where each page's key object is the view
 * itself. A view is added to the pager when its page is created and removed when the page is
 * destroyed, and no state is saved or restored.
 */
package com.xm258.workspace.card.controller.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class BannerViewPagerAdapter extends PagerAdapter {

    private List<View> views = null;

    public BannerViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, final int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // The view itself is returned as the page key, which is what lets isViewFromObject compare
        // by identity.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison is enough because instantiateItem returns the page view as its key.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null tells the pager there is no adapter state to keep, which matches the
        // empty restoreState.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}

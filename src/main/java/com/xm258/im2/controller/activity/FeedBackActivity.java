/*
 * Shows feedback in two swipeable tabs that both use FeedBackFragment and differ only in an
 * integer "type" argument: 1 for the comment tab and 2 for the like tab. onCreate sets the layout,
 * then the title, then builds the pager.
 */
package com.xm258.im2.controller.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.fragment.FeedBackFragment;

public class FeedBackActivity extends BasicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_back);
        setupTitle();
        setupTabs();
    }

    private void setupTitle() {
        setTitle("反馈信息");
    }

    private void setupTabs() {
        ViewGroup tab = (ViewGroup) findViewById(R.id.tab);
        // The pager layout is inflated with attachToRoot false and then added by hand, which makes
        // it a child of the tab container before the pager and tab strip are looked up.
        tab.addView(LayoutInflater.from(this).inflate(R.layout.viewpager_basic, tab, false));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        FragmentPagerItems pages = new FragmentPagerItems(this);

        // page one
        Bundle commentArgs = new Bundle();
        // Each page gets its own Bundle, so the two fragments receive separate arguments and never
        // share one mutable instance.
        commentArgs.putInt("type", 1);
        pages.add(FragmentPagerItem.of("评论", FeedBackFragment.class, commentArgs));

        // page two
        Bundle likeArgs = new Bundle();
        likeArgs.putInt("type", 2);
        pages.add(FragmentPagerItem.of("点赞", FeedBackFragment.class, likeArgs));

        // The tab strip is bound only after the adapter is set, so it builds one tab for each page
        // title.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
    }

}

/*
 * Report-writing screen: inflates a pager layout into the tab container and fills it with three
 * titled tabs, one each for daily, weekly and monthly reports.
 */
package com.xm258.im2.controller.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.im2.controller.fragment.AddReportFragment;

public class AddReportActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_report);
        TitleBarHelper titleBar = new TitleBarHelper();
        titleBar.setTitle("写汇报").showDefaultBack();
        initTabs();
    }

    private void initTabs() {
        // tab
        ViewGroup tabLayout = (ViewGroup) findViewById(R.id.tab);
        // The view is inflated without attaching and then added by hand. The pager and tab strip
        // are looked up only after it is in the hierarchy.
        View customTab = LayoutInflater.from(this).inflate(R.layout.viewpager_basic, tabLayout, false);
        tabLayout.addView(customTab);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // content
        FragmentPagerItems pageItems = new FragmentPagerItems(this);
        // All three pages use the same fragment class, and no argument Bundle is passed, so within
        // this file the pages differ only by their titles.
        pageItems.add(FragmentPagerItem.of("写日报", AddReportFragment.class));
        pageItems.add(FragmentPagerItem.of("写周报", AddReportFragment.class));
        pageItems.add(FragmentPagerItem.of("写月报", AddReportFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pageItems);
        viewPager.setAdapter(adapter);
        // The tab strip is bound after the pager has its adapter, so it builds one tab per page
        // title.
        viewPagerTab.setViewPager(viewPager);
    }

}

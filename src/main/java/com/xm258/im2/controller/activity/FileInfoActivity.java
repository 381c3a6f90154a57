/*
 * Shows a file screen with two swipeable tabs. It inserts the shared pager layout into the tab
 * container, adds two pages and binds the tab strip to the pager.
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
import com.xm258.im2.controller.fragment.FileInfoFragment;

public class FileInfoActivity extends BasicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_info);
        setTitle("文件整理");
        setupTabs();
    }

    private void setupTabs() {
        ViewGroup tab = (ViewGroup) findViewById(R.id.tab);
        tab.addView(LayoutInflater.from(this).inflate(R.layout.viewpager_basic, tab, false));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        FragmentPagerItems pages = new FragmentPagerItems(this);

        // Both pages use FileInfoFragment with no arguments, so nothing passed here tells the two
        // tabs apart; only the tab titles differ.
        pages.add(FragmentPagerItem.of("群内文件", FileInfoFragment.class));
        pages.add(FragmentPagerItem.of("我分享的", FileInfoFragment.class));

        // The adapter is set before the tab strip is bound, so the strip finds both page titles
        // when it builds its tabs.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);


    }
}

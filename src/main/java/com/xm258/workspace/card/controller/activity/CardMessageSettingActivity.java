/*
 * Shows message settings as two swipeable tabs, interactive messages and reminder settings, each a
 * fragment built by the pager adapter with an empty url argument. The title comes from the
 * intent's title extra and falls back to a default when that extra is null or empty. The tab strip
 * is linked to the pager, so tapping and swiping stay in step. The page-change listener is set,
 * but all of its callbacks are empty.
 */
package com.xm258.workspace.card.controller.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.workspace.card.controller.fragment.CardRemindSettingFragment;
import com.xm258.workspace.card.controller.fragment.InteractiveMessageSettingFragment;

/**
 * 消息设置
 */

public class CardMessageSettingActivity extends BasicBarActivity {

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_message_setting);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra(sIntentTitleKey);
        setTitle(TextUtils.isEmpty(title) ? "消息设置" : title);
        setBarShadowVisible(false);

        pagerItems = new FragmentPagerItems(this);
        // Both pages get the url key with an empty value, and the order of these adds is the order
        // of the tabs.
        pagerItems.add(FragmentPagerItem.of("互动消息", InteractiveMessageSettingFragment.class, new Bundler().putString("url", "").get()));
        pagerItems.add(FragmentPagerItem.of("提醒设置", CardRemindSettingFragment.class, new Bundler().putString("url", "").get()));

        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);

        // Bind the view pager to the adapter
        viewpager.setOffscreenPageLimit(0);
        viewpager.setAdapter(pagerAdapter);

        // Bind the tabs to the ViewPager
        viewpagertab.setViewPager(viewpager);

        // Page events are observed through the tab layout it was linked to above. Each callback
        // does nothing, so selecting a page has no extra effect here.
        viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}

/*
 * Shows one web page inside a tab pager. The title comes from the intent or falls back to a fixed
 * default, and the URL is the current user's card-staff data URL from other_config. A single
 * WebViewBasicFragment page is built from that URL and attached through FragmentPagerItemAdapter.
 * The tab strip is hidden because there is only one page.
 */
package com.xm258.workspace.card.controller.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.core.controller.fragment.WebViewBasicFragment;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.utils.CommonUtils;

public class SalesStaffActivity extends BasicBarActivity{

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_staff);
        String sTitle = getIntent().getStringExtra(sIntentTitleKey);
        // A null title extra and an empty one both select the default, since TextUtils.isEmpty
        // covers both cases.
        setTitle(TextUtils.isEmpty(sTitle) ? "销售参谋" : sTitle);
        setBarShadowVisible(false);
        ButterKnife.bind(this);
        /*获取网页*/
        viewpagertab.setVisibility(View.GONE);
        pagerItems = new FragmentPagerItems(this);
        //时间
        pagerItems.add(FragmentPagerItem.of("时间", WebViewBasicFragment.class, new Bundler().putString("url", CommonUtils.getCurrentUser().getOther_config().getData_url_card_staff()).get()));
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewpager.setOffscreenPageLimit(0);
        viewpager.setAdapter(pagerAdapter);
        // The pager already has its adapter when the tab layout is connected, because the tab
        // layout builds its tabs from that adapter.
        viewpagertab.setViewPager(viewpager);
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

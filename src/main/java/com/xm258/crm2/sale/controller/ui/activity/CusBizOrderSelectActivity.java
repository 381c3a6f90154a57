/*
 * Lets the user pick a business chance or an order for one customer, whose id comes in the CUS_ID
 * extra. The two lists are pages of a ViewPager, index 0 for business chances and 1 for orders.
 * The tabs and the pager stay in step: tapping a tab highlights it and moves the pager, and a
 * swipe reaches selectTab through onPageSelected. Picking an item in either fragment returns it as
 * an extra with RESULT_OK and closes the screen with the scroll helper's upward animation. The
 * footer closes the screen without setting a result.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.fragment.CusBizChanceSelectListFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CusOrderSelectListFragment;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.foundation.controller.activity.BasicBarScrollHelper;

import java.util.ArrayList;
import java.util.List;

public class CusBizOrderSelectActivity extends CRMBaseActivity implements ViewPager.OnPageChangeListener, CusBizChanceSelectListFragment.BizSelectListener, CusOrderSelectListFragment.OrderSelectListener {


    /**
     * Serves a fixed list of fragments by position. POSITION_NONE makes the pager drop and re-add
     * its pages whenever notifyDataSetChanged is called.
     */
    public static class CBOFragmentPageAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();

        public CBOFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public BasicBarScrollHelper scrollHelper;

    @BindView(R.id.bco_layout_page_title)
    LinearLayout bcoLayoutPageTitle;
    @BindView(R.id.bco_tv_title)
    TextView bcoTvTitle;
    @BindView(R.id.bco_tv_title_line)
    View bcoTvTitleLine;
    @BindView(R.id.bco_layout_title)
    RelativeLayout bcoLayoutTitle;
    @BindView(R.id.bco_tv_title2)
    TextView bcoTvTitle2;
    @BindView(R.id.bco_tv_title_line2)
    View bcoTvTitleLine2;
    @BindView(R.id.bco_layout_title2)
    RelativeLayout bcoLayoutTitle2;
    @BindView(R.id.bco_vp)
    ViewPager bcoVp;
    @BindView(R.id.cbo_layout_foot)
    TextView cboLayoutFoot;

    /**
     * Extra key for the customer id; readIntentExtras uses -1 when it is absent.
     */
    public static String cusIdExtra = "CUS_ID";

    private long cusId;

    private List<Fragment> fragments = new ArrayList<>();
    protected CBOFragmentPageAdapter pageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate; getActivityContentViewId dereferences it, so it must
        // exist before anything can call that.
        scrollHelper = new BasicBarScrollHelper(this);
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);
        setContentView(R.layout.activity_biz_chance_order_select);
        ButterKnife.bind(this);
        setToolbarVisibility(View.GONE);

        // The order matters: cusId must be read before initFragments builds both fragments with
        // it, and the fragments must exist before initPager hands them to the adapter.
        readIntentExtras();
        initPlaceholder();
        initFragments();
        initPager();
        scrollHelper.setup();
        scrollHelper.setTwinkEnable(false);
    }

    @Override
    protected int getActivityContentViewId() {
        return scrollHelper.getLayoutId();
    }

    private void readIntentExtras() {
        cusId = getIntent().getLongExtra(cusIdExtra, -1);
    }

    private void initPlaceholder() {

    }

    /**
     * Business chances come first and orders second, matching positions 0 and 1 in selectTab.
     */
    private void initFragments() {
        CusBizChanceSelectListFragment biz = CusBizChanceSelectListFragment.newInstance(cusId);
        CusOrderSelectListFragment order = CusOrderSelectListFragment.newInstance(cusId);
        order.setOrderSelectListener(this);
        biz.setBizSelectListener(this);
        fragments.add(biz);
        fragments.add(order);
    }

    private void initPager() {
        pageAdapter = new CBOFragmentPageAdapter(getSupportFragmentManager(), fragments);
        bcoVp.setAdapter(pageAdapter);
        bcoVp.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Both tabs are reset first, so only the chosen one stays highlighted; a position other than 0
     * or 1 leaves both reset.
     */
    private void selectTab(int position) {
        resetTabs();
        switch (position) {
            case 0:
                bcoTvTitle.setTextColor(getResources().getColor(R.color.blue_dark));
                bcoTvTitleLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                bcoTvTitle2.setTextColor(getResources().getColor(R.color.blue_dark));
                bcoTvTitleLine2.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void resetTabs() {
        bcoTvTitle.setTextColor(getResources().getColor(R.color.track_text_color));
        bcoTvTitle2.setTextColor(getResources().getColor(R.color.track_text_color));
        bcoTvTitleLine.setVisibility(View.GONE);
        bcoTvTitleLine2.setVisibility(View.GONE);
    }

    @OnClick(R.id.cbo_layout_foot)
    public void onViewClicked() {
        scrollHelper.finishWithAnimationUp();
    }

    @OnClick({R.id.bco_layout_title, R.id.bco_layout_title2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bco_layout_title:
                selectTab(0);
                bcoVp.setCurrentItem(0);
                break;
            case R.id.bco_layout_title2:
                selectTab(1);
                bcoVp.setCurrentItem(1);
                break;
        }
    }

    /**
     * Exactly one of these two keys is filled, depending on which list the pick came from.
     */
    public static String resultOrderExtra = "RESULT_ORDER";
    public static String resultBizChanceExtra = "RESULT_BIZCHANCE";

    @Override
    public void onOrderSelect(OrderSingleBean order) {
        Intent intent = new Intent();
        intent.putExtra(resultOrderExtra, order);
        setResult(RESULT_OK, intent);
        scrollHelper.finishWithAnimationUp();
    }

    @Override
    public void onBizSelect(DBBizChance bizChance) {
        Intent intent = new Intent();
        intent.putExtra(resultBizChanceExtra, bizChance);
        setResult(RESULT_OK, intent);
        scrollHelper.finishWithAnimationUp();
    }
}

/*
 * Template for the CRM detail screens. onCreate sets a fixed content layout and inflates the
 * optional fragment head, head and footer layouts from subclass-supplied ids. It then binds views
 * and calls readIntentExtras, setupHeadTabs and loadCustomer, in that order. Inflating before
 * ButterKnife.bind lets the binding find views that come from subclass layouts. Tab clicks switch
 * the ViewPager page, and a back press can be held back by the current fragment.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.crm2.sale.controller.adapter.CustomerDetailFragmentAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

public abstract class CRMBaseDetailActivity extends CRMBaseActivity implements Toolbar.OnMenuItemClickListener, MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    RelativeLayout headLayout;
    protected View headView;
    LinearLayout headContainer;
    LinearLayout footerLayout;
    protected View footerView;
    /**
     * Null until a subclass creates it; onBackPressed checks for that.
     */
    protected CustomerDetailFragmentAdapter fragmentAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm2_customer_detail);
        inflateFragmentHead();
        inflateHeadView();
        inflateFooterView();
        ButterKnife.bind(this);
        onViewsBound();
        readIntentExtras();
        setupHeadTabs();
        loadCustomer();

    }

    protected abstract void readIntentExtras();

    protected void onViewsBound() {

    }

    protected void onActivityDestroyed() {

    }

    protected void setupHeadTabs() {

    }

    protected void loadCustomer() {

    }

    protected abstract int getFragmentHeadLayoutId();

    /**
     * Unlike the head and footer, this container stays visible when the id is 0.
     */
    protected void inflateFragmentHead() {
        headContainer = (LinearLayout) findViewById(R.id.lly_fragment_head);

        if (getFragmentHeadLayoutId() != 0) {
            LayoutInflater.from(this).inflate(getFragmentHeadLayoutId(), headContainer, true);
        }
    }

    protected void inflateHeadView() {
        headLayout = (RelativeLayout) findViewById(R.id.rl_crm_customer_detail_head);

        //header存在
        if (getHeadViewLayoutId() != 0) {
            // The inflater returns the root it attaches to, so headView refers to headLayout
            // itself, not the inflated child.
            headView = LayoutInflater.from(this).inflate(getHeadViewLayoutId(), headLayout, true);
        } else {
            headLayout.setVisibility(View.GONE);
        }
    }

    protected abstract int getFooterLayoutId();
    protected void inflateFooterView() {
        footerLayout = (LinearLayout) findViewById(R.id.ll_crm2_customer_detail_footer);

        //footer存在
        if (getFooterLayoutId() != 0) {
            // As with the head, footerView ends up referring to footerLayout itself, because the
            // inflater returns the root when attaching.
            footerView = LayoutInflater.from(this).inflate(getFooterLayoutId(), footerLayout, true);
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    protected abstract int getHeadViewLayoutId();


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The tab index is used as the page index, so tabs and pages must be in the same order.
        viewpager.setCurrentItem(position);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long clicks are not consumed.
        return false;
    }
    public void setFooterVisible(boolean visible) {
        // Null until inflateFooterView has run in onCreate.
        if (footerLayout != null) {
            footerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subclass hook runs after the platform teardown.
        onActivityDestroyed();
    }

    @Override
    public void onBackPressed() {
        if (fragmentAdapter == null) {
            super.onBackPressed();
        } else {
            // The back press is swallowed while the current fragment's needsRefreshOnResume()
            // returns true; the activity closes only when it returns false.
            if (!fragmentAdapter.getFragment(viewpager.getCurrentItem()).needsRefreshOnResume()) {
                super.onBackPressed();
            }
        }
    }
}

/*
 * Binds the fragment's view fields to views found by id under source, and routes clicks on four of
 * those views to onViewClicked through debouncing listeners. The constructor runs every lookup at
 * once, and a missing or wrongly typed view makes binding fail. unbind nulls those fields and
 * detaches the listeners. It can succeed only once, because the cleared target then acts as the
 * "already unbound" flag.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.SearchEditText;
import com.telnozo.view.pulltorefresh.PullToRefreshLayout;
import com.telnozo.view.pulltorefresh.PullableListView;

public class SearchDialogActiveFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind, and a null value marks the bindings as cleared.
     */
    private SearchDialogActiveFragment target;

    /**
     * The four clickable views are kept here so that unbind can detach their listeners.
     */
    private View backClickView;
    private View cancelClickView;
    private View customerNameClickView;
    private View followContentClickView;

    @UiThread
    public SearchDialogActiveFragment_ViewBinding(final SearchDialogActiveFragment fragment, View source) {
        this.target = fragment;

        View view;
        // findRequiredView fails when the id is absent, and the description text names the field
        // and method in that error; castView then checks the type.
        view = Utils.findRequiredView(source, R.id.iv_crm_search_back, "field 'ivCrmSearchBack' and method 'onViewClicked'");
        fragment.ivCrmSearchBack = Utils.castView(view, R.id.iv_crm_search_back, "field 'ivCrmSearchBack'", ImageView.class);
        this.backClickView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that follow too closely on
        // another, then forwards to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which looks up and casts the
        // view in one step.
        fragment.crmSearch = Utils.findRequiredViewAsType(source, R.id.crm_search, "field 'crmSearch'", SearchEditText.class);
        fragment.llySearch = Utils.findRequiredViewAsType(source, R.id.lly_search, "field 'llySearch'", LinearLayout.class);
        // The cancel, customer-name and follow-content views below are bound and wired the same
        // way as the back view.
        view = Utils.findRequiredView(source, R.id.crm_search_cancel, "field 'crmSearchCancel' and method 'onViewClicked'");
        fragment.crmSearchCancel = Utils.castView(view, R.id.crm_search_cancel, "field 'crmSearchCancel'", TextView.class);
        this.cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        fragment.searchViewLy = Utils.findRequiredViewAsType(source, R.id.search_view_ly, "field 'searchViewLy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lly_crm_search_customer_name, "field 'llyCrmSearchCustomerName' and method 'onViewClicked'");
        fragment.llyCrmSearchCustomerName = Utils.castView(view, R.id.lly_crm_search_customer_name, "field 'llyCrmSearchCustomerName'", LinearLayout.class);
        this.customerNameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_crm_search_follow_content, "field 'llyCrmSearchFollowContent' and method 'onViewClicked'");
        fragment.llyCrmSearchFollowContent = Utils.castView(view, R.id.lly_crm_search_follow_content, "field 'llyCrmSearchFollowContent'", LinearLayout.class);
        this.followContentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        fragment.llyCrmSearchTips = Utils.findRequiredViewAsType(source, R.id.lly_crm_search_tips, "field 'llyCrmSearchTips'", LinearLayout.class);
        fragment.crmTransfer = Utils.findRequiredViewAsType(source, R.id.crm_transfer, "field 'crmTransfer'", FrameLayout.class);
        fragment.llyEmptyViewSearch = Utils.findRequiredViewAsType(source, R.id.lly_empty_view_search, "field 'llyEmptyViewSearch'", LinearLayout.class);
        fragment.tvCustomerCount = Utils.findRequiredViewAsType(source, R.id.tv_customer_count, "field 'tvCustomerCount'", TextView.class);
        // The header and footer views of the pull-to-refresh layout are bound here, though the
        // fragment code never reads them.
        fragment.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
        fragment.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
        fragment.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
        fragment.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
        fragment.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
        fragment.plvCrmSearch = Utils.findRequiredViewAsType(source, R.id.plv_crm_search, "field 'plvCrmSearch'", PullableListView.class);
        fragment.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
        fragment.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
        fragment.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
        fragment.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
        fragment.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
        fragment.ptrlFollowSerch = Utils.findRequiredViewAsType(source, R.id.ptrl_follow_serch, "field 'ptrlFollowSerch'", PullToRefreshLayout.class);
        fragment.llyContent = Utils.findRequiredViewAsType(source, R.id.lly_content, "field 'llyContent'", LinearLayout.class);
        fragment.llyImgSearchTip = Utils.findRequiredViewAsType(source, R.id.lly_img_search_tip, "field 'llyImgSearchTip'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads the target into a local variable so the fields can be cleared after the field
        // itself is set to null.
        SearchDialogActiveFragment target = this.target;
        // A second call fails at once instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so a nested or repeated call sees null and throws.
        this.target = null;

        // Nulling each field stops the fragment from holding the destroyed view tree, and later
        // code can test for null.
        target.ivCrmSearchBack = null;
        target.crmSearch = null;
        target.llySearch = null;
        target.crmSearchCancel = null;
        target.searchViewLy = null;
        target.llyCrmSearchCustomerName = null;
        target.llyCrmSearchFollowContent = null;
        target.llyCrmSearchTips = null;
        target.crmTransfer = null;
        target.llyEmptyViewSearch = null;
        target.tvCustomerCount = null;
        target.pullIcon = null;
        target.refreshingIcon = null;
        target.stateTv = null;
        target.stateIv = null;
        target.headView = null;
        target.plvCrmSearch = null;
        target.pullupIcon = null;
        target.loadingIcon = null;
        target.loadstateTv = null;
        target.loadstateIv = null;
        target.loadmoreView = null;
        target.ptrlFollowSerch = null;
        target.llyContent = null;
        target.llyImgSearchTip = null;

        // Detaching the listeners drops their reference to the fragment, so a late click cannot
        // reach it.
        this.backClickView.setOnClickListener(null);
        this.backClickView = null;
        this.cancelClickView.setOnClickListener(null);
        this.cancelClickView = null;
        this.customerNameClickView.setOnClickListener(null);
        this.customerNameClickView = null;
        this.followContentClickView.setOnClickListener(null);
        this.followContentClickView = null;
    }
}

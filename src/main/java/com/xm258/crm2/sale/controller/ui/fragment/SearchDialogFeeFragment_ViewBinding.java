/*
 * Binds the fee search dialog's layout to its fields. The constructor finds each required view in
 * the inflated source, checks it against the field's type, assigns it to the target, and hooks the
 * clickable views to the target's onViewClicked through debouncing listeners. unbind reverses this
 * by nulling the target's view fields and detaching the click listeners, and it may run only once
 * per binding.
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

public class SearchDialogFeeFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind call is detected.
     */
    private SearchDialogFeeFragment target;

    /**
     * The clickable views are kept here so unbind can still remove their listeners after the
     * target's fields have been cleared.
     */
    private View viewCrmSearchBack;
    private View viewCrmSearchCancel;
    private View viewCrmSearchFeeNo;
    private View viewCrmSearchCustomerName;
    private View viewCrmSearchFeeOwner;

    /**
     * Must run on the UI thread, with the view tree the fragment has just inflated.
     */
    @UiThread
    public SearchDialogFeeFragment_ViewBinding(final SearchDialogFeeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout; the description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_crm_search_back, "field 'ivCrmSearchBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and reports the field name if it is
        // not.
        target.ivCrmSearchBack = Utils.castView(view, R.id.iv_crm_search_back, "field 'ivCrmSearchBack'", ImageView.class);
        viewCrmSearchBack = view;
        // The debouncing listener passes each accepted click on to onViewClicked, which switches
        // on the view id; quick repeat taps are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // Views with no click handler are found and type-checked in a single call.
        target.crmSearch = Utils.findRequiredViewAsType(source, R.id.crm_search, "field 'crmSearch'", SearchEditText.class);
        target.llySearch = Utils.findRequiredViewAsType(source, R.id.lly_search, "field 'llySearch'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.crm_search_cancel, "field 'crmSearchCancel' and method 'onViewClicked'");
        target.crmSearchCancel = Utils.castView(view, R.id.crm_search_cancel, "field 'crmSearchCancel'", TextView.class);
        viewCrmSearchCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.searchViewLy = Utils.findRequiredViewAsType(source, R.id.search_view_ly, "field 'searchViewLy'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.lly_crm_search_fee_no, "field 'llyCrmSearchFeeNo' and method 'onViewClicked'");
        target.llyCrmSearchFeeNo = Utils.castView(view, R.id.lly_crm_search_fee_no, "field 'llyCrmSearchFeeNo'", LinearLayout.class);
        viewCrmSearchFeeNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.lly_crm_search_customer_name, "field 'llyCrmSearchCustomerName' and method 'onViewClicked'");
        target.llyCrmSearchCustomerName = Utils.castView(view, R.id.lly_crm_search_customer_name, "field 'llyCrmSearchCustomerName'", LinearLayout.class);
        viewCrmSearchCustomerName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.lly_crm_search_fee_owner, "field 'llyCrmSearchFeeOwner' and method 'onViewClicked'");
        target.llyCrmSearchFeeOwner = Utils.castView(view, R.id.lly_crm_search_fee_owner, "field 'llyCrmSearchFeeOwner'", LinearLayout.class);
        viewCrmSearchFeeOwner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // The remaining views, including the pull-to-refresh header and footer parts, are bound
        // only as fields.
        target.llyCrmSearchTips = Utils.findRequiredViewAsType(source, R.id.lly_crm_search_tips, "field 'llyCrmSearchTips'", LinearLayout.class);
        target.llyImgSearchTip = Utils.findRequiredViewAsType(source, R.id.lly_img_search_tip, "field 'llyImgSearchTip'", LinearLayout.class);
        target.crmTransfer = Utils.findRequiredViewAsType(source, R.id.crm_transfer, "field 'crmTransfer'", FrameLayout.class);
        target.llyEmptyViewSearch = Utils.findRequiredViewAsType(source, R.id.lly_empty_view_search, "field 'llyEmptyViewSearch'", LinearLayout.class);
        target.tvFeeCount = Utils.findRequiredViewAsType(source, R.id.tv_fee_count, "field 'tvFeeCount'", TextView.class);
        target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
        target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
        target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
        target.plvCrmSearch = Utils.findRequiredViewAsType(source, R.id.plv_crm_search, "field 'plvCrmSearch'", PullableListView.class);
        target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
        target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
        target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
        target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
        target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
        target.ptrlCmSerch = Utils.findRequiredViewAsType(source, R.id.ptrl_cm_serch, "field 'ptrlCmSerch'", PullToRefreshLayout.class);
        target.llyContent = Utils.findRequiredViewAsType(source, R.id.lly_content, "field 'llyContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDialogFeeFragment target = this.target;
        // A cleared target means unbind has already run, and repeating it is treated as an error
        // rather than skipped.
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped first so the check above catches any later call.
        this.target = null;

        // Nulling the fields lets the fragment's code detect unbound views, as its search reply
        // handlers do with ptrlCmSerch.
        target.ivCrmSearchBack = null;
        target.crmSearch = null;
        target.llySearch = null;
        target.crmSearchCancel = null;
        target.searchViewLy = null;
        target.llyCrmSearchFeeNo = null;
        target.llyCrmSearchCustomerName = null;
        target.llyCrmSearchFeeOwner = null;
        target.llyCrmSearchTips = null;
        target.llyImgSearchTip = null;
        target.crmTransfer = null;
        target.llyEmptyViewSearch = null;
        target.tvFeeCount = null;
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
        target.ptrlCmSerch = null;
        target.llyContent = null;

        // Listeners are detached through the kept view references, since the target fields no
        // longer point at these views.
        viewCrmSearchBack.setOnClickListener(null);
        viewCrmSearchBack = null;

        viewCrmSearchCancel.setOnClickListener(null);
        viewCrmSearchCancel = null;

        viewCrmSearchFeeNo.setOnClickListener(null);
        viewCrmSearchFeeNo = null;

        viewCrmSearchCustomerName.setOnClickListener(null);
        viewCrmSearchCustomerName = null;

        viewCrmSearchFeeOwner.setOnClickListener(null);
        viewCrmSearchFeeOwner = null;
    }
}

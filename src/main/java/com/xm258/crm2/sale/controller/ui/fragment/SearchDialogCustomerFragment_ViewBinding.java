/*
 * Connects SearchDialogCustomerFragment to its inflated layout: the constructor finds each view by
 * id in the source view, checks its type and stores it in the fragment's matching field. For the
 * five clickable views it also installs a debounced listener that forwards to the fragment's
 * onViewClicked, and keeps that view here so unbind can detach it later. unbind nulls every field
 * it set and removes those listeners. After that the binding is spent, and a second unbind throws
 * IllegalStateException.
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

public class SearchDialogCustomerFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; null once unbind has run, which is how a repeated unbind is detected.
     */
    private SearchDialogCustomerFragment target;

    /**
     * Holds each view that got a click listener, so unbind can remove the listener even after the
     * fragment's fields are cleared.
     */
    private View contactMobileView;
    private View contactNameView;
    private View customerNameView;
    private View cancelView;
    private View backView;

    /**
     * Must run on the UI thread. Each lookup fails with the quoted field description if the layout
     * lacks the id or the view has the wrong type.
     */
    @UiThread
    public SearchDialogCustomerFragment_ViewBinding(final SearchDialogCustomerFragment target, View source) {
        this.target = target;

        View view;
        // ---------------------------------------------------- 搜索选项相关-
        view = Utils.findRequiredView(source, R.id.iv_crm_search_back, "field 'ivCrmSearchBack' and method 'onViewClicked'");
        target.ivCrmSearchBack = Utils.castView(view, R.id.iv_crm_search_back, "field 'ivCrmSearchBack'", ImageView.class);
        backView = view;
        // Forwards to onViewClicked, which switches on the view id. The debouncing listener
        // suppresses rapid repeat clicks, so one tap cannot run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are fetched and type-checked in one call, and no reference
        // is kept here.
        target.crmSearch = Utils.findRequiredViewAsType(source, R.id.crm_search, "field 'crmSearch'", SearchEditText.class);
        target.llySearch = Utils.findRequiredViewAsType(source, R.id.lly_search, "field 'llySearch'", LinearLayout.class);
        // The cancel button is bound like the back arrow; in onViewClicked it closes the dialog.
        view = Utils.findRequiredView(source, R.id.crm_search_cancel, "field 'crmSearchCancel' and method 'onViewClicked'");
        target.crmSearchCancel = Utils.castView(view, R.id.crm_search_cancel, "field 'crmSearchCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.searchViewLy = Utils.findRequiredViewAsType(source, R.id.search_view_ly, "field 'searchViewLy'", LinearLayout.class);
        // The three search-option rows each select a search type in onViewClicked, so each needs
        // both a field and a forwarding listener.
        view = Utils.findRequiredView(source, R.id.lly_crm_search_customer_name, "field 'llyCrmSearchCustomerName' and method 'onViewClicked'");
        target.llyCrmSearchCustomerName = Utils.castView(view, R.id.lly_crm_search_customer_name, "field 'llyCrmSearchCustomerName'", LinearLayout.class);
        customerNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.lly_crm_search_contact_name, "field 'llyCrmSearchContactName' and method 'onViewClicked'");
        target.llyCrmSearchContactName = Utils.castView(view, R.id.lly_crm_search_contact_name, "field 'llyCrmSearchContactName'", LinearLayout.class);
        contactNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.lly_crm_search_contact_mobile, "field 'llyCrmSearchContactMobile' and method 'onViewClicked'");
        target.llyCrmSearchContactMobile = Utils.castView(view, R.id.lly_crm_search_contact_mobile, "field 'llyCrmSearchContactMobile'", LinearLayout.class);
        contactMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The tips block, the empty-box panel and the empty-result view are toggled by the
        // fragment as the text and results change.
        target.llyCrmSearchTips = Utils.findRequiredViewAsType(source, R.id.lly_crm_search_tips, "field 'llyCrmSearchTips'", LinearLayout.class);
        target.crmTransfer = Utils.findRequiredViewAsType(source, R.id.crm_transfer, "field 'crmTransfer'", FrameLayout.class);
        target.llyEmptyViewSearch = Utils.findRequiredViewAsType(source, R.id.lly_empty_view_search, "field 'llyEmptyViewSearch'", LinearLayout.class);
        // ------------------------------------------------------------- head_view
        target.tvCustomerCount = Utils.findRequiredViewAsType(source, R.id.tv_customer_count, "field 'tvCustomerCount'", TextView.class);
        target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
        target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
        target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
        // -------------------------------------------------------------- 搜索结果
        target.plvCrmSearch = Utils.findRequiredViewAsType(source, R.id.plv_crm_search, "field 'plvCrmSearch'", PullableListView.class);
        // --------------------------------------------------------------- footer_view
        target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
        target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
        target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
        target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
        target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
        // The container the fragment checks against null to know whether its views still exist.
        target.ptrlCmSerch = Utils.findRequiredViewAsType(source, R.id.ptrl_cm_serch, "field 'ptrlCmSerch'", PullToRefreshLayout.class);
        target.llyContent = Utils.findRequiredViewAsType(source, R.id.lly_content, "field 'llyContent'", LinearLayout.class);
        target.llyImgSearchTip = Utils.findRequiredViewAsType(source, R.id.lly_img_search_tip, "field 'llyImgSearchTip'", LinearLayout.class);
    }

    /**
     * Clears the fragment's view fields, then detaches the five click listeners. Throws if called
     * a second time on the same binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        SearchDialogCustomerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a second call throws even if this one fails partway.
        this.target = null;

        // After these assignments, listCallback in the fragment sees ptrlCmSerch as null and
        // ignores late responses.
        target.ivCrmSearchBack = null;
        target.crmSearch = null;
        target.llySearch = null;
        target.crmSearchCancel = null;
        target.searchViewLy = null;
        target.llyCrmSearchCustomerName = null;
        target.llyCrmSearchContactName = null;
        target.llyCrmSearchContactMobile = null;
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

        target.ptrlCmSerch = null;

        target.llyContent = null;
        target.llyImgSearchTip = null;

        // Removing the listeners stops the views from holding the forwarding closures, which
        // reference the fragment.
        backView.setOnClickListener(null);
        backView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        customerNameView.setOnClickListener(null);
        customerNameView = null;
        contactNameView.setOnClickListener(null);
        contactNameView = null;
        contactMobileView.setOnClickListener(null);
        contactMobileView = null;
    }
}

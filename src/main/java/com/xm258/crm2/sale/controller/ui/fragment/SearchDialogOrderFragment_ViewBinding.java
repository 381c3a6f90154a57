/*
 * Connects the search dialog fragment to its layout. The constructor looks up each view field by
 * id in the given source view, casts it to the field's type and assigns it on the fragment, and
 * wires five clickable views to the fragment's onViewClicked. Construction is marked for the UI
 * thread. unbind reverses all of this: it nulls the fragment's view fields, detaches the click
 * listeners and drops its own references, after which the fragment's callbacks see null views. A
 * second unbind throws.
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

/**
 * The target and the five click views are stored only so that unbind can undo the binding.
 */
public class SearchDialogOrderFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbound; unbind treats null here as the sign that the bindings are already
     * cleared.
     */
    private SearchDialogOrderFragment target;
    /**
     * These five fields each hold a view that was given a click listener, so unbind can later
     * remove that listener.
     */
    private View viewCreateName;
    private View viewSearchCancel;
    private View viewCustomerName;
    private View viewOrderNo;
    private View viewSearchBack;

    @UiThread
    public SearchDialogOrderFragment_ViewBinding(final SearchDialogOrderFragment target, View source) {
        this.target = target;
        // Every lookup is required: if the id is missing, it throws, with the quoted text naming
        // the field and method bound to it. Views with click handlers are first found as plain
        // views, so the same object can be cast into the field and kept for removing the listener.
        View searchBackView = Utils.findRequiredView(source, R.id.iv_crm_search_back, "field 'ivCrmSearchBack' and method 'onViewClicked'");
        target.ivCrmSearchBack = Utils.castView(searchBackView, R.id.iv_crm_search_back, "field 'ivCrmSearchBack'", ImageView.class);
        this.viewSearchBack = searchBackView;
        // The debouncing listener filters rapid repeat clicks and passes the rest to
        // onViewClicked. That method switches on the view id, so all five views share one handler.
        searchBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without handlers are found and cast in one step, so a view of the wrong class
        // fails here and not at first use.
        target.crmSearch = Utils.findRequiredViewAsType(source, R.id.crm_search, "field 'crmSearch'", SearchEditText.class);
        target.llySearch = Utils.findRequiredViewAsType(source, R.id.lly_search, "field 'llySearch'", LinearLayout.class);
        View searchCancelView = Utils.findRequiredView(source, R.id.crm_search_cancel, "field 'crmSearchCancel' and method 'onViewClicked'");
        target.crmSearchCancel = Utils.castView(searchCancelView, R.id.crm_search_cancel, "field 'crmSearchCancel'", TextView.class);
        this.viewSearchCancel = searchCancelView;
        searchCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchViewLy = Utils.findRequiredViewAsType(source, R.id.search_view_ly, "field 'searchViewLy'", LinearLayout.class);
        View orderNoView = Utils.findRequiredView(source, R.id.lly_crm_search_order_no, "field 'llyCrmSearchOrderNo' and method 'onViewClicked'");
        target.llyCrmSearchOrderNo = Utils.castView(orderNoView, R.id.lly_crm_search_order_no, "field 'llyCrmSearchOrderNo'", LinearLayout.class);
        this.viewOrderNo = orderNoView;
        orderNoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View customerNameView = Utils.findRequiredView(source, R.id.lly_crm_search_customer_name, "field 'llyCrmSearchCustomerName' and method 'onViewClicked'");
        target.llyCrmSearchCustomerName = Utils.castView(customerNameView, R.id.lly_crm_search_customer_name, "field 'llyCrmSearchCustomerName'", LinearLayout.class);
        this.viewCustomerName = customerNameView;
        customerNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View createNameView = Utils.findRequiredView(source, R.id.lly_crm_search_create_name, "field 'llyCrmSearchCreateName' and method 'onViewClicked'");
        target.llyCrmSearchCreateName = Utils.castView(createNameView, R.id.lly_crm_search_create_name, "field 'llyCrmSearchCreateName'", LinearLayout.class);
        this.viewCreateName = createNameView;
        createNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These plain fields cover the tips, the results area, the empty view, the count and the
        // parts of the pull-to-refresh header and footer.
        target.llyCrmSearchTips = Utils.findRequiredViewAsType(source, R.id.lly_crm_search_tips, "field 'llyCrmSearchTips'", LinearLayout.class);
        target.crmTransfer = Utils.findRequiredViewAsType(source, R.id.crm_transfer, "field 'crmTransfer'", FrameLayout.class);
        target.llyEmptyViewSearch = Utils.findRequiredViewAsType(source, R.id.lly_empty_view_search, "field 'llyEmptyViewSearch'", LinearLayout.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
        target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
        target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
        // The list and its pull container are used by setupAdapter and setupPullToRefresh, so they
        // must already be bound when onCreateView runs those methods.
        target.plvCrmSearch = Utils.findRequiredViewAsType(source, R.id.plv_crm_search, "field 'plvCrmSearch'", PullableListView.class);
        target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
        target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
        target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
        target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
        target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
        target.ptrlCmSerch = Utils.findRequiredViewAsType(source, R.id.ptrl_cm_serch, "field 'ptrlCmSerch'", PullToRefreshLayout.class);
        target.llyContent = Utils.findRequiredViewAsType(source, R.id.lly_content, "field 'llyContent'", LinearLayout.class);
        target.llyImgSearchTip = Utils.findRequiredViewAsType(source, R.id.lly_img_search_tip, "field 'llyImgSearchTip'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field first means a repeated call hits the
        // null check and throws IllegalStateException instead of touching fields already cleared.
        SearchDialogOrderFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fragment's fields lets the null check on ptrlCmSerch in orderFilterCallback
        // drop replies that arrive after the dialog view is gone.
        target.ivCrmSearchBack = null;
        target.crmSearch = null;
        target.llySearch = null;
        target.crmSearchCancel = null;
        target.searchViewLy = null;
        target.llyCrmSearchOrderNo = null;
        target.llyCrmSearchCustomerName = null;
        target.llyCrmSearchCreateName = null;
        target.llyCrmSearchTips = null;
        target.crmTransfer = null;
        target.llyEmptyViewSearch = null;
        target.tvOrderCount = null;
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
        // Each listener is removed before its reference is released, so the destroyed views can no
        // longer call into the fragment.
        this.viewSearchBack.setOnClickListener(null);
        this.viewSearchBack = null;
        this.viewSearchCancel.setOnClickListener(null);
        this.viewSearchCancel = null;
        this.viewOrderNo.setOnClickListener(null);
        this.viewOrderNo = null;
        this.viewCustomerName.setOnClickListener(null);
        this.viewCustomerName = null;
        this.viewCreateName.setOnClickListener(null);
        this.viewCreateName = null;
    }
}

/*
 * Connects SearchDialogContactFragment to its inflated layout. The constructor looks up each view
 * by id, casts it to the field's type, stores it in the fragment, and routes clicks on five of the
 * views to the fragment's onViewClicked. Those five views are also kept in fields here so that
 * unbind can remove their listeners. unbind nulls every bound field and may run only once; the
 * fragment calls it from onDestroyView, and after that its null checks on ptrlCmSerch stop late
 * network replies from touching the views.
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

public class SearchDialogContactFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, which marks the bindings as cleared.
     */
    private SearchDialogContactFragment target;

    /**
     * Views that get click listeners here, held so that unbind can detach them.
     */
    private View viewIvCrmSearchBack;
    private View viewCrmSearchCancel;
    private View viewCustomerName;
    private View viewContactName;
    private View viewContactMobile;

    @UiThread
    public SearchDialogContactFragment_ViewBinding(final SearchDialogContactFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_crm_search_back, "field 'ivCrmSearchBack' and method 'onViewClicked'");
        target.ivCrmSearchBack = Utils.castView(view, R.id.iv_crm_search_back, "field 'ivCrmSearchBack'", ImageView.class);
        viewIvCrmSearchBack = view;
        // Debounced listener: a click that arrives before the view's next posted frame is ignored,
        // so a quick double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handlers are found and cast in a single step.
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
        // The cancel view, the back view and the three field-choice rows all share one
        // onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.lly_crm_search_customer_name, "field 'llyCrmSearchCustomerName' and method 'onViewClicked'");
        target.llyCrmSearchCustomerName = Utils.castView(view, R.id.lly_crm_search_customer_name, "field 'llyCrmSearchCustomerName'", LinearLayout.class);
        viewCustomerName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_crm_search_contact_name, "field 'llyCrmSearchContactName' and method 'onViewClicked'");
        target.llyCrmSearchContactName = Utils.castView(view, R.id.lly_crm_search_contact_name, "field 'llyCrmSearchContactName'", LinearLayout.class);
        viewContactName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_crm_search_contact_mobile, "field 'llyCrmSearchContactMobile' and method 'onViewClicked'");
        target.llyCrmSearchContactMobile = Utils.castView(view, R.id.lly_crm_search_contact_mobile, "field 'llyCrmSearchContactMobile'", LinearLayout.class);
        viewContactMobile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llyCrmSearchTips = Utils.findRequiredViewAsType(source, R.id.lly_crm_search_tips, "field 'llyCrmSearchTips'", LinearLayout.class);
        target.crmTransfer = Utils.findRequiredViewAsType(source, R.id.crm_transfer, "field 'crmTransfer'", FrameLayout.class);
        target.llyEmptyViewSearch = Utils.findRequiredViewAsType(source, R.id.lly_empty_view_search, "field 'llyEmptyViewSearch'", LinearLayout.class);
        // All fields are assigned before ButterKnife.bind returns inside onCreateView, so
        // initSearchView and initListeners can use them.
        target.tvCustomerCount = Utils.findRequiredViewAsType(source, R.id.tv_customer_count, "field 'tvCustomerCount'", TextView.class);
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
        target.llyImgSearchTip = Utils.findRequiredViewAsType(source, R.id.lly_img_search_tip, "field 'llyImgSearchTip'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDialogContactFragment target = this.target;
        // Clearing target first makes a second call throw IllegalStateException instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references into the destroyed view tree. The
        // fragment's ptrlCmSerch null checks depend on this.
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

        // Removing the listeners ensures the views no longer reach the fragment through their
        // click handlers.
        viewIvCrmSearchBack.setOnClickListener(null);
        viewIvCrmSearchBack = null;
        viewCrmSearchCancel.setOnClickListener(null);
        viewCrmSearchCancel = null;
        viewCustomerName.setOnClickListener(null);
        viewCustomerName = null;
        viewContactName.setOnClickListener(null);
        viewContactName = null;
        viewContactMobile.setOnClickListener(null);
        viewContactMobile = null;
    }
}

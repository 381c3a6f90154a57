/*
 * Connects SearchDialogBizChanceFragment's annotated view fields and its click handler to the
 * views of the inflated layout, and later releases them. The constructor looks up each id in the
 * source view and assigns the result into the fragment's package-visible fields; it fails when a
 * required view is missing or has the wrong type. The four clickable views get debouncing
 * listeners that all forward to onViewClicked, and the binding keeps references to them so unbind
 * can detach those listeners. unbind nulls the target and every field, so it works only once.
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
 * An instance is the Unbinder that ButterKnife.bind returns to the fragment; its target field also
 * serves as the flag for bound or unbound.
 */
public class SearchDialogBizChanceFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled at the start of unbind; null means the bindings are
     * already cleared.
     */
    private SearchDialogBizChanceFragment target;

    /**
     * Kept only so unbind can remove its click listener; the next three fields do the same for the
     * other clickable views.
     */
    private View ivBackView;

    private View crmSearchCancelView;

    private View customerNameView;

    private View bizChanceNameView;

    /**
     * Meant for the UI thread, as annotated. The description strings given to Utils appear in the
     * error raised when a view is absent or has another type.
     */
    @UiThread
    public SearchDialogBizChanceFragment_ViewBinding(final SearchDialogBizChanceFragment target,
                                                     View source) {
        this.target = target;

        View view;
        // Clickable views use findRequiredView followed by castView, so the raw View is kept for
        // its listener while the field gets the cast type.
        view = Utils.findRequiredView(source, R.id.iv_crm_search_back, "field 'ivCrmSearchBack' and method 'onViewClicked'");
        target.ivCrmSearchBack = Utils.castView(view, R.id.iv_crm_search_back, "field 'ivCrmSearchBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener passes clicks through doClick to the fragment's single
        // onViewClicked, which tells the four views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that take no clicks use findRequiredViewAsType, which looks up and casts in one
        // step.
        target.crmSearch = Utils.findRequiredViewAsType(source, R.id.crm_search, "field 'crmSearch'", SearchEditText.class);
        target.llySearch = Utils.findRequiredViewAsType(source, R.id.lly_search, "field 'llySearch'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.crm_search_cancel, "field 'crmSearchCancel' and method 'onViewClicked'");
        target.crmSearchCancel = Utils.castView(view, R.id.crm_search_cancel, "field 'crmSearchCancel'", TextView.class);
        crmSearchCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchViewLy = Utils.findRequiredViewAsType(source, R.id.search_view_ly, "field 'searchViewLy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lly_search_customer_name, "field 'llySearchCustomerName' and method 'onViewClicked'");
        target.llySearchCustomerName = Utils.castView(view, R.id.lly_search_customer_name, "field 'llySearchCustomerName'", LinearLayout.class);
        customerNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_search_biz_chance_name, "field 'llySearchBizChanceName' and method 'onViewClicked'");
        target.llySearchBizChanceName = Utils.castView(view, R.id.lly_search_biz_chance_name, "field 'llySearchBizChanceName'", LinearLayout.class);
        bizChanceNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llyCrmSearchTips = Utils.findRequiredViewAsType(source, R.id.lly_crm_search_tips, "field 'llyCrmSearchTips'", LinearLayout.class);
        target.llyImgSearchTip = Utils.findRequiredViewAsType(source, R.id.lly_img_search_tip, "field 'llyImgSearchTip'", LinearLayout.class);
        target.crmTransfer = Utils.findRequiredViewAsType(source, R.id.crm_transfer, "field 'crmTransfer'", FrameLayout.class);
        target.llyEmptyViewSearch = Utils.findRequiredViewAsType(source, R.id.lly_empty_view_search, "field 'llyEmptyViewSearch'", LinearLayout.class);
        target.tvBizChanceCount = Utils.findRequiredViewAsType(source, R.id.tv_biz_chance_count, "field 'tvBizChanceCount'", TextView.class);
        target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
        target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
        target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
        // The list and the pull-to-refresh layout are bound here. The fragment sets their adapter
        // and listeners only after this constructor has returned inside onCreateView.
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
        SearchDialogBizChanceFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeat call still fails even if clearing the
        // fields below throws.
        this.target = null;

        // Nulling the fragment's view fields lets the views be freed while the fragment object
        // lives on; the fragment's null checks on ptrlCmSerch rely on this.
        target.ivCrmSearchBack = null;
        target.crmSearch = null;
        target.llySearch = null;
        target.crmSearchCancel = null;
        target.searchViewLy = null;
        target.llySearchCustomerName = null;
        target.llySearchBizChanceName = null;
        target.llyCrmSearchTips = null;
        target.llyImgSearchTip = null;
        target.crmTransfer = null;
        target.llyEmptyViewSearch = null;
        target.tvBizChanceCount = null;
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
        // Each click listener is removed so the views no longer hold listeners that reference the
        // fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        crmSearchCancelView.setOnClickListener(null);
        crmSearchCancelView = null;
        customerNameView.setOnClickListener(null);
        customerNameView = null;
        bizChanceNameView.setOnClickListener(null);
        bizChanceNameView = null;
    }
}

/*
 * Base list screen for customer detail pages. It inflates a shared layout with a RecyclerView, a
 * footer row and an OverScrollLayout, then drives subclasses through hooks in a fixed order: list
 * type, initData, setupViews, initListConfig, bindLayout, then loadData and onPostViewSetup.
 * Pull-to-refresh goes to refreshData, and subclasses end the indicator with finishRefresh. The
 * hooks share the loading dialog, the adapter and dataList. onDestroyView passes cleanup to
 * onReleaseResources.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.crm2.sale.controller.type.CustomerDetailBaseType;
import com.xm258.crm2.sale.controller.type.CustomerDetailHeadType;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.utils.LoadingDialog;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class CRMDetailFragment extends Fragment {

    public enum CustomerType implements Serializable {
        Normal,
        Sea,
        White,
        Recycle,
    }

    @BindView(R.id.ll_customer_detail_footer)
    protected LinearLayout ll_customer_detail_footer;

    @BindView(R.id.over_scroll_layout)
    OverScrollLayout overScrollLayout;


    protected boolean pullRefreshEnabled = true;

    protected boolean autoLoadEnabled = true;

    /**
     * 上下文
     */
    protected Context context;

    /**
     * 主列表
     */
    @BindView(R.id.rv_main_list)
    protected RecyclerView rv_main_list;

    /**
     * Multi-type adapter for the main list. It is not created here, so a subclass must assign it
     * before addHeaderDelegate or any other delegate registration.
     */
    protected MultiItemTypeAdapter<Object> adapter;

    protected LinearLayoutManager layoutManager;

    /**
     * 列表类型
     */
    protected int listType;

    /**
     * 数据源
     */
    protected List<Object> dataList = new ArrayList<>();

    protected boolean selectable = false;

    protected boolean multiSelect = false;

    protected boolean userVisible; // 用户是否可见

    /**
     * Created in onCreateView and null before that, which is why showLoading and hideLoading check
     * it.
     */
    private LoadingDialog loadingHelper;

    public void showLoading() {
        // Does nothing before the view is created or once the fragment has no activity, so calls
        // from late async callbacks are ignored.
        if (loadingHelper != null && getActivity() != null) {
            loadingHelper.show(true);
        }

    }

    public void hideLoading() {
        if (loadingHelper != null && getActivity() != null) {
            loadingHelper.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built first so that loadData, called further down, can already show the dialog.
        loadingHelper = new LoadingDialog(getActivity());

        View view = inflater.inflate(R.layout.fragment_list_style, container, false);
        // Binding must come before OverScrollHelper.setup and every hook, because they read the
        // bound overScrollLayout and rv_main_list.
        ButterKnife.bind(this, view);
        OverScrollHelper.setup(overScrollLayout);
        // By default getListType returns the current field value, so a subclass supplies the type
        // by overriding it. The value is fixed before any setup hook runs.
        listType = getListType();
        initData();
        setupViews(view);
        initListConfig();
        bindLayout(view);

        // Load-more is switched off and its footer removed before the refresh listener is
        // attached, so only pull-to-refresh stays active.
        disableLoadMore();
        setupRefreshListener();

        // The first data load runs only after all views and delegates are set up. onPostViewSetup
        // follows for any extra setup.
        loadData();
        onPostViewSetup();
        return view;
    }

    protected void disableLoadMore() {
        overScrollLayout.setFooterView(null);
        overScrollLayout.setLoadMoreEnable(false);
    }

    protected void setupRefreshListener() {
        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull triggers a full reload through the subclass, which ends the refresh by
                // calling finishRefresh.
                refreshData();
            }

            @Override
            public void onLoading() {

            }
        });
    }

    protected void finishRefresh() {
        // The null check covers calls made before binding has filled the field.
        if (overScrollLayout != null) {
            overScrollLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclasses free their own resources in onReleaseResources, after the view hierarchy is
        // gone.
        onReleaseResources();
    }

    protected void onPostViewSetup() {

    }

    protected void onReleaseResources() {

    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected void initListConfig() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for subclasses that need a Context. It is set only once the fragment is attached.
        this.context = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void setupViews(View view) {

    }

    protected int getListType() {
        return listType;
    }

    protected abstract void bindLayout(View view);

    /**
     * Registers the customer header row on adapter, with the listener from
     * createHeaderClickListener. adapter must be non-null, and the listener stays null unless that
     * hook is overridden.
     */
    protected void addHeaderDelegate() {
        CustomerDetailHeadType headerDelegate = new CustomerDetailHeadType();
        headerDelegate.setListener(createHeaderClickListener());
        adapter.addItemViewDelegate(headerDelegate);
    }

    /**
     * Default hooks return null. Subclasses override this one, createItemClickListener and
     * createHeaderClickListener to supply their own item type and listeners.
     */
    protected CustomerDetailBaseType createItemType() {
        return null;
    }

    protected CustomerDetailBaseType.OnItemHoldViewClickListener createItemClickListener() {
        return null;
    }

    protected void onBeforeLoad() {
    }

    protected void onAfterLoad() {
    }

    protected abstract void loadData();

    public abstract void refreshData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Caches the hint in userVisible so subclasses can read the current visibility.
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Default answer is false. Subclasses override it to signal a reload on resume.
     */
    public boolean needsRefreshOnResume() {
        return false;
    }

    protected void initData() {

    }

    protected CustomerDetailHeadType.OnClickHeaderListener createHeaderClickListener() {
        return null;
    }

    public void onItemSelected(Object item) {
    }
}

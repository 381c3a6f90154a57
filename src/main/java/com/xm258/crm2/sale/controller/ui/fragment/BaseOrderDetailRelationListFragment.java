/*
 * Base for lists related to an order inside OrderDetailActivity. onAttach keeps the context and
 * the host activity. onCreateView inflates and binds the view, runs initArgs, sets up the recycler
 * and an adapter over dataList, then calls initDataSource and loadData in that order.
 * onDestroyView unbinds, then calls releaseResources. hasOrderAccess reports whether the host says
 * the user owns or cooperates on the order.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.OrderDetailActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOrderDetailRelationListFragment extends Fragment {

    protected LinearLayoutManager layoutManager;
    @BindView(R.id.rv_order_receive_list)
    RecyclerView rvOrderReceiveList;
    protected MultiItemTypeAdapter<Object> adapter;

    protected List<Object> dataList = new ArrayList<>();
    protected Context context;

    @BindView(R.id.lly_empty_view)
    LinearLayout llyEmptyView;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;

    /**
     * Set through setRelationType; this base never reads it, so it is left for subclasses.
     */
    protected int relationType;

    protected OrderDetailActivity orderActivity;

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated anew on every call. The recycler and adapter are ready before
        // initDataSource and loadData, so rows those hooks add to dataList can be shown.
        View rootView = inflater.inflate(R.layout.fragment_base_list_order_relation, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initArgs();
        initRecyclerView(rootView);
        initDataSource();
        loadData();
        return rootView;
    }

    protected void initArgs() {

    }

    protected void releaseResources() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be an OrderDetailActivity, or this cast throws a ClassCastException on
        // attach.
        orderActivity = (OrderDetailActivity) getActivity();
    }

    protected abstract void initDataSource();

    protected abstract void loadData();

    protected boolean hasOrderAccess() {
        // Returns false while the fragment has no activity.
        return orderActivity != null ? orderActivity.isOwnerOrCooperator() : false;
    }

    private void initRecyclerView(View rootView) {
        layoutManager = new LinearLayoutManager(context);
        rvOrderReceiveList.setLayoutManager(layoutManager);
        adapter = new MultiItemTypeAdapter<>(context, dataList);
        rvOrderReceiveList.setAdapter(adapter);
    }

    protected abstract String getEmptyText();

    protected void updateEmptyView() {
        // The null checks cover calls after onDestroyView, when unbind has cleared these fields.
        // The empty layout is visible only while dataList is empty.
        if (llyEmptyView != null) {
            llyEmptyView.setVisibility(ListUtils.isEmpty(dataList) ? View.VISIBLE : View.GONE);
        }

        if (tvEmptyContent != null) {
            tvEmptyContent.setText(getEmptyText());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before releaseResources, so overrides of that hook see the bound view
        // fields as null.
        unbinder.unbind();
        releaseResources();
    }

}

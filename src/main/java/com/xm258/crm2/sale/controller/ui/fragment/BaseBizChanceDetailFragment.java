/*
 * Skeleton for detail tabs that show a recycler list inside an over-scroll layout with
 * pull-to-refresh and load-more. onCreateView builds the view once and drives subclasses through a
 * fixed order of hooks. The refresh and loading gestures route to onRefreshData and onLoadingMore,
 * and onDestroyView calls releaseResources. The hooks are package-private, so subclasses must live
 * in this package.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBizChanceDetailFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.overscroll_layout)
    OverScrollLayout overScrollLayout;

    /**
     * Raw row list for the subclass adapter; it belongs to the fragment, so it survives view
     * re-creation along with rootView.
     */
    protected List dataList = new ArrayList();

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view re-creation, so the setup steps and the first loadData
        // run only on the first call; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_crm_base_detail, container, false);
            // Binding must come before initViews and the over-scroll setup, which work on the
            // bound fields.
            ButterKnife.bind(this, rootView);
            initViews();
            OverScrollHelper.setup(overScrollLayout);

            setupListeners();

            setupAdapter();
            setupRefreshListener();
            loadData();
        }
        return rootView;
    }

    abstract void initViews();

    abstract void setupListeners();

    abstract void setupAdapter();

    abstract void loadData();

    abstract void onRefreshData();

    abstract void onLoadingMore();

    private void setupRefreshListener() {
        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }

            @Override
            public void onLoading() {
                onLoadingMore();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    abstract void releaseResources();

}

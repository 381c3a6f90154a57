/*
 * Base for simple list screens: it inflates a layout holding a RecyclerView and an empty view,
 * binds them with ButterKnife, and shows one items list through a MultiItemTypeAdapter.
 * onCreateView calls onPreInit, initViews, the private RecyclerView setup, initData and bindEvents
 * in that order. Subclasses add item delegates, then call setItems, which replaces the contents
 * and toggles the empty view. onDestroyView unbinds the views before onDestroyExtra runs.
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
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置好的Recyclerview
 */
public abstract class CRMBaseListFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @BindView(R.id.lly_empty_view)
    LinearLayout llyEmptyView;

    /**
     * The adapter holds this same list, and setItems changes it in place instead of replacing it,
     * so the adapter always sees the current items.
     */
    protected List<Object> items = new ArrayList<>();

    protected Context context;
    protected LinearLayoutManager layoutManager;
    protected MultiItemTypeAdapter<Object> adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach; the layout manager, the adapter and subclasses use it.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crm_base_list, container, false);
        // Binding comes before the hooks so the bound views are set when onPreInit and initViews
        // run.
        unbinder = ButterKnife.bind(this, view);
        onPreInit();
        initViews();
        setupRecyclerView(view);
        initData();
        bindEvents();
        return view;
    }

    protected void onPreInit() {

    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void bindEvents();

    protected void onDestroyExtra() {

    }

    private void setupRecyclerView(View view) {

        layoutManager = new LinearLayoutManager(context);
        rvList.setLayoutManager(layoutManager);
        adapter = new MultiItemTypeAdapter<>(context, items);
        rvList.setAdapter(adapter);
    }

    /**
     * The adapter exists only after setupRecyclerView, so this works from initData onward; calling
     * it from onPreInit or initViews would hit a null adapter.
     */
    protected void addItemDelegate(ItemViewDelegate delegate) {
        adapter.addItemViewDelegate(delegate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null; the null checks in refreshEmptyView rely
        // on this.
        unbinder.unbind();
        onDestroyExtra();
    }

    /**
     * The list must not be null, because ArrayList.addAll throws on null; an empty list shows the
     * empty view.
     */
    protected void setItems(List<?> list) {
        items.clear();
        items.addAll(list);
        refreshEmptyView();
        adapter.notifyDataSetChanged();
    }

    protected void refreshEmptyView() {
        // Null checks cover calls made after unbind; the empty container is visible only while
        // items is empty.
        if (llyEmptyView != null) {
            llyEmptyView.setVisibility(ListUtils.isEmpty(items) ? View.VISIBLE : View.GONE);
        }
        if (tvEmptyContent != null) {
            tvEmptyContent.setText(getEmptyText());
        }
    }


    protected abstract String getEmptyText();

}

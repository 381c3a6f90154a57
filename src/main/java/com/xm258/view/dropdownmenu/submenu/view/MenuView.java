/*
 * Shows filter items in a RecyclerView through a multi-type adapter and keeps the chosen filter
 * values in a map keyed by field name. Item delegates such as CheckMenuType receive this view.
 * setValue and setDefaultValues push the whole map to the ViewFilterFinish listener, while
 * removeValue and clearValues change it without notifying. Layout, bound views and delegates are
 * set up from the constructor through overridable hooks.
 */
package com.xm258.view.dropdownmenu.submenu.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.view.dropdownmenu.interfaces.ViewFilterFinish;
import com.xm258.view.dropdownmenu.submenu.type.CheckMenuType;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuView extends LinearLayout implements MultiItemTypeAdapter.OnItemClickListener {

    protected View headView;
    protected View footerView;
    private RecyclerView recyclerView;
    protected MultiItemTypeAdapter<Object> adapter;
    /**
     * The adapter holds this exact list and replaceData fills it in place; assigning a new list to
     * this field would leave the adapter showing the old one.
     */
    protected List dataList = new ArrayList();
    protected Context context;
    /**
     * A live map shared through getFilterValues and with panels in this package that prune it
     * directly; the listener receives this same map, not a snapshot.
     */
    protected Map<String, Object> filterValues = new HashMap<>();
    protected ViewFilterFinish filterFinishListener;

    public MenuView(Context context) {
        super(context);
        inflateRootView(context);

    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateRootView(context);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateRootView(context);
    }

    public void setDefaultValues(Map<String, Object> defalutFilters) {
        //只做添加,不做删
        filterValues.putAll(defalutFilters);
        notifyFilterChanged();
    }

    public void setValue(String key, Object value) {
        filterValues.put(key, value);
        notifyFilterChanged();
    }

    public void removeValue(String key) {
        filterValues.remove(key);
    }

    public void clearValues() {
        filterValues.clear();
    }

    public Object getValue(String key) {
        return filterValues.get(key);
    }

    public Map<String, Object> getFilterValues() {
        return filterValues;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected void notifyFilterChanged() {
        if (filterFinishListener != null)
            filterFinishListener.onFilterDidFinish(filterValues);
    }

    /**
     * Runs from every constructor, so subclass overrides of getRootResourceID, bindViews or
     * setupRecycler run before the subclass's field initializers. The layout is inflated straight
     * into this LinearLayout as its parent.
     */
    protected void inflateRootView(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(getRootResourceID(), this);
        bindViews(rootView);
    }

    /********
     * virtual: 设置页面布局文件
     * @return
     */
    protected int getRootResourceID() {
        return R.layout.tab_menu;
    }

    protected void bindViews(View rootView) {
        headView = rootView.findViewById(R.id.ll_menu_head);
        footerView = rootView.findViewById(R.id.ll_menu_footer);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_menu_main);
        setupRecycler(recyclerView);
    }

    /**
     * The adapter must exist before addDefaultDelegate runs, since addItemDelegate adds to it.
     */
    protected void setupRecycler(RecyclerView recyclerView) {
        adapter = new MultiItemTypeAdapter(context, dataList);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        addDefaultDelegate();
    }

    /**
     * Followed by a full data-set refresh rather than item-level updates.
     */
    protected void replaceData(List list) {
        dataList.clear();
        dataList.addAll(list);
        refreshAdapter();
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    protected void addDefaultDelegate() {
        addItemDelegate(new CheckMenuType(this));
    }

    /**
     * A null delegate is skipped.
     */
    protected void addItemDelegate(ItemViewDelegate<Object> delegate) {
        if (delegate != null)
            adapter.addItemViewDelegate(delegate);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }


    public void setFilterFinishListener(ViewFilterFinish filterFinishListener) {
        this.filterFinishListener = filterFinishListener;
    }

    protected View getHeadView() {
        return headView;
    }

    protected View getFooterView() {
        return footerView;
    }
}

/*
 * Builds a two-level filter menu: a first-level list of menu beans drawn by the title adapter, and
 * a second-level list that the parent view fills with the selected bean's children. Picking a
 * title moves selectedIndex and calls showSubMenu. That method loads the children from the bean's
 * cache or from the data source, then passes them to super.replaceData. Chosen values live in the
 * inherited filterValues map and reach filterFinishListener only through the bottom reset and
 * submit buttons. bindViews must run before replaceData, setValue or removeValue, because it
 * creates menuBeen and titleAdapter.
 */
package com.xm258.view.dropdownmenu.submenu.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.view.dropdownmenu.submenu.type.CheckMenuType;
import com.xm258.view.dropdownmenu.submenu.type.CityMenuType;
import com.xm258.view.dropdownmenu.submenu.type.DateMenuType;
import com.xm258.view.dropdownmenu.submenu.type.IntervalDateMenuType;
import com.xm258.view.dropdownmenu.submenu.type.IntervalTextMenuType;
import com.xm258.view.dropdownmenu.submenu.type.MenuTitleType;
import com.xm258.view.dropdownmenu.submenu.type.ProvinceMenuType;
import com.xm258.view.dropdownmenu.submenu.type.SingleEditMenuType;
import com.xm258.view.dropdownmenu.submenu.type.UserCheckMenuType;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带子菜单的Menu View
 */
public class SubMenuView extends MenuView implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    // 第一级菜单列表选中index
    private int selectedIndex = 0;

    // 为 true 时 setValue 先清空已有值并刷新整个第一级列表，否则只刷新选中项
    public Boolean refreshOnSetValue = false;

    /**
     * The second-level list; getRecyclerView returns it, so the inherited item delegates draw
     * their rows here and not in the title list.
     */
    private RecyclerView subMenuRecyclerView;
    /**
     * The first-level items; the title adapter holds this same list, so replaceData changes its
     * contents in place.
     */
    private List menuBeen;
    private MenuTitleType titleAdapter;
    private SubMenuListener listener;
    private SubMenuDataSourceListener dataSourceListener;

    public interface SubMenuListener {

        void clickAddSearch(View v);
    }

    /**
     * Supplies the children for a first-level bean that has none cached; showSubMenu stores the
     * result in that bean.
     */
    public interface SubMenuDataSourceListener {
        List menuSubDataForSuperBean(MenuBean superBean);
    }

    public SubMenuView(Context context) {
        super(context);
    }

    public SubMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRootResourceID() {
        return R.layout.tab_sub_menu;
    }

    @Override
    public void bindViews(View root) {
        // First level
        RecyclerView titleRecyclerView = (RecyclerView) root.findViewById(R.id.rv_tab_menu);
        // Runs before the other setup steps because it creates menuBeen and titleAdapter, which
        // later calls depend on.
        setupTitleList(titleRecyclerView);

        // Second level
        RecyclerView subRecyclerView = (RecyclerView) root.findViewById(R.id.rv_tab_sub_menu);
        setupRecycler(subRecyclerView);

        initBottomPanel(root);

        this.subMenuRecyclerView = subRecyclerView;
    }

    /**
     * 活动的recycler为subMenuRecyclerView（子菜单列表）
     *
     * @return RecyclerView
     */
    @Override
    public RecyclerView getRecyclerView() {
        return subMenuRecyclerView;
    }

    @Override
    protected void addDefaultDelegate() {
        // Registers the eight row delegates for the second-level list; each one is given this
        // view.
        addItemDelegate(new CheckMenuType(this));
        addItemDelegate(new DateMenuType(this));

        addItemDelegate(new ProvinceMenuType(this));
        addItemDelegate(new SingleEditMenuType(this));
        addItemDelegate(new IntervalDateMenuType(this));

        addItemDelegate(new IntervalTextMenuType(this));
        addItemDelegate(new CityMenuType(this));
        addItemDelegate(new UserCheckMenuType(this));
    }

    private void initBottomPanel(View root) {

        LinearLayout container = (LinearLayout) root.findViewById(R.id.ll_sub_menu_bottom_panel);
        // The bottom bar is inflated first, because the lookups below search this whole view for
        // the button ids.
        LayoutInflater.from(context).inflate(R.layout.view_tab_bottom, container);
        ButterKnife.findById(this, R.id.tv_tab_bottom_add_search).setOnClickListener(this);
        ButterKnife.findById(this, R.id.tv_tab_bottom_submit).setOnClickListener(this);
        ButterKnife.findById(this, R.id.tv_tab_bottom_reset).setOnClickListener(this);
    }

    // true 时隐藏“添加搜索”按钮
    public void setAddSearchVisible(Boolean visible) {
        if (visible) {
            ButterKnife.findById(this, R.id.tv_tab_bottom_add_search).setVisibility(View.GONE);
        } else {
            ButterKnife.findById(this, R.id.tv_tab_bottom_add_search).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void replaceData(List data) {
        // The identity check matters: resetFilters passes menuBeen itself, and clearing before
        // addAll would then empty the list.
        if (menuBeen != data) {
            menuBeen.clear();
            menuBeen.addAll(data);
        }
        titleAdapter.notifyDataSetChanged();
        showSubMenu();
    }

    public void showSubMenu() {
        if (menuBeen != null && menuBeen.size() > 0) {
            // Falls back to the first title when the list has shrunk, for example selectedIndex 4
            // with 3 items becomes 0; an empty list leaves the second level unchanged.
            if (selectedIndex >= menuBeen.size()) {
                selectedIndex = 0;
            }
            if (menuBeen.get(selectedIndex) instanceof MenuBean) {
                MenuBean superBean = (MenuBean) menuBeen.get(selectedIndex);
                List<MenuBean> subBeans = superBean.getChildMenu();
                // Because MenuBean starts with an empty child list, both null and empty count as
                // not loaded; if the source also returns nothing, it is asked again the next time.
                if (subBeans == null || subBeans.size() == 0) {
                    subBeans = getSubMenuData(superBean);
                    superBean.setChildMenu(subBeans); // 存起来，下次不用构造
                }
                super.replaceData(subBeans);
            }
        }
    }

    public List getSubMenuData(MenuBean superBean) {
        if (dataSourceListener != null) {
            return dataSourceListener.menuSubDataForSuperBean(superBean);
        }
        // With no data source set, an empty list is cached, and the second level shows no rows.
        return new ArrayList();
    }

    @Override
    public void setValue(String fieldName, Object value) {
        // The full path rebinds every title row, since clearValues can affect titles other than
        // the selected one.
        if (refreshOnSetValue) {
            clearValues();
            super.setValue(fieldName, value);
            titleAdapter.notifyDataSetChanged();
        } else {
            super.setValue(fieldName, value);
            // Only the row at selectedIndex is rebound; the other titles keep whatever they last
            // drew.
            titleAdapter.notifyItemChanged(selectedIndex);
        }
    }

    @Override
    public void removeValue(String fieldName) {
        super.removeValue(fieldName);
        titleAdapter.notifyItemChanged(selectedIndex);
    }

    /**
     * Left empty, so this class calls the filter listener only from the reset and submit branches
     * of onClick.
     */
    @Override
    protected void notifyFilterChanged() {
        // 故意留空
    }

    private void setupTitleList(RecyclerView recyclerview) {
        menuBeen = new ArrayList();
        // The adapter gets the same menuBeen instance and a reference to this view; its item
        // clicks go to onItemClick.
        titleAdapter = new MenuTitleType(context, R.layout.tab_item_sub_parent_text, menuBeen);
        titleAdapter.menuView = this;
        titleAdapter.setOnItemClickListener(this);
        recyclerview.setAdapter(titleAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    protected void resetFilters() {
        // 先清空已选的筛选值
        filterValues.clear();
        // 然后刷新菜单列表
        List subBeans = menuBeen;
        // Passing menuBeen itself makes replaceData skip the copy and just redraw the titles and
        // the selected children.
        replaceData(subBeans);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Negative positions, such as RecyclerView.NO_POSITION, are ignored so that selectedIndex
        // is never set below zero.
        if (position >= 0) {
            // The whole title list is rebound so the old and the new selection both redraw.
            selectedIndex = position;
            // 刷新title labs
            titleAdapter.notifyDataSetChanged();

            showSubMenu();
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returns false, so long clicks on titles are not consumed.
        return false;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setMenuBeen(List menuBeen) {
        // Replaces only this field; titleAdapter still holds the list it was given in
        // setupTitleList.
        this.menuBeen = menuBeen;
    }

    public void setListener(SubMenuListener listener) {
        this.listener = listener;
    }

    public void setDataSourceListener(SubMenuDataSourceListener dataSourceListener) {
        this.dataSourceListener = dataSourceListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_bottom_add_search:
                if (listener != null) {
                    listener.clickAddSearch(v);
                }
                break;
            case R.id.tv_tab_bottom_reset:
                // After the reset, the cleared filterValues map itself is handed to the finish
                // listener.
                resetFilters();
                filterFinishListener.onFilterDidFinish(filterValues);
                break;
            case R.id.tv_tab_bottom_submit:
                // Submit hands over a copy, so later edits to filterValues do not change what the
                // listener received.
                Map<String, Object> submitParams = new HashMap<>();
                submitParams.putAll(filterValues);
                filterFinishListener.onFilterDidFinish(submitParams);
                break;
        }
    }
}

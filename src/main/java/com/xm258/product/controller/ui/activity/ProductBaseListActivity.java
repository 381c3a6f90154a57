/*
 * Abstract base for product list screens. onCreate inflates activity_product_base, binds its views
 * and builds a RecyclerView whose multi-type adapter is created over dataList. It may also inflate
 * a condition bar holding sort, category and form-filter dropdown panels, and then hands control
 * to the subclass hooks. Subclasses supply the adapter setup, listeners, data loading and the
 * condition layout id. The panels report the user's choices through onSortChanged,
 * onCategoriesSelected and onFilterChanged, whose base versions only close the menus. Back press,
 * swipe-back and activityDidFinish each end by calling onListExit.
 */
package com.xm258.product.controller.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.view.EmptyView;
import com.xm258.view.dropdownmenu.interfaces.ViewFilterFinish;
import com.xm258.view.dropdownmenu.submenu.view.CategorySelectPanel;
import com.xm258.view.dropdownmenu.submenu.view.CategorySelectView;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;
import com.xm258.view.dropdownmenu.submenu.view.FormSubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.vo.TabBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class ProductBaseListActivity extends ProductBasicBarActivity {

    @BindView(R.id.condition_layout)
    LinearLayout condition_layout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.foot_layout)
    LinearLayout foot_layout;

    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.search_result)
    TextView search_result;

    protected Toolbar toolbar;

    /**
     * Raw list handed to the adapter in initRecyclerView; subclasses fill it with the rows to
     * show.
     */
    protected List dataList = new ArrayList<Object>();

    /**
     * Stays null when getConditionLayoutId returns 0. The base sort, category and filter callbacks
     * call closeMenus on it, so they assume a condition bar exists.
     */
    protected ConditionView conditionView;

    protected MultiItemTypeAdapter<Object> adapter;
    /**
     * Created lazily by getCategoryPanel; it stays null until that runs, and setCategoryExpanded
     * dereferences it.
     */
    protected CategorySelectPanel categoryPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_base);
        // Binding must follow setContentView so the annotated views exist. The steps below run in
        // order so that loadData comes last, after the adapter, condition bar, footer and
        // listeners are ready.
        ButterKnife.bind(this);

        initRecyclerView();
        initConditionLayout();
        onFootLayoutCreated(foot_layout);
        initListeners();
        loadData();
    }

    private void initRecyclerView() {

        // The toolbar is looked up by id here instead of through a bound field.
        toolbar = (Toolbar)findViewById(R.id.toolbar);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiItemTypeAdapter<>(this, dataList);

        // Lets the subclass configure the adapter before it is attached to the RecyclerView.
        setupAdapter(adapter);
        recyclerView.setAdapter(adapter);
    }

    protected void initConditionLayout() {

        // A layout id of 0 means no condition bar: nothing is inflated and conditionView and
        // categoryPanel stay unset.
        if (getConditionLayoutId() != 0) {
            // Inflated without a parent and then added to condition_layout, so the condition
            // layout's own root layout params are not applied.
            View viewGroup = LayoutInflater.from(this).inflate(getConditionLayoutId(),null);
            condition_layout.addView(viewGroup);

            // The condition layout must contain a ConditionView with the id product_tabs, or the
            // next call fails on null.
            conditionView = (ConditionView) viewGroup.findViewById(R.id.product_tabs);
            setupConditionTabs(conditionView);
            // The category manage button shows only with condition permission. categoryPanel
            // exists at this point because setupConditionTabs created it.
            setCategoryExpanded(hasConditionPermission());
        }

    }

    /**
     * Hook with an empty default; subclasses can add views to the footer before listeners are set
     * and data is loaded.
     */
    protected void onFootLayoutCreated(LinearLayout footLayout) {

    }

    private void setupConditionTabs(ConditionView tabView) {

        // Tabs are matched to panels by position, so the panel order below (sort, category,
        // filter) must follow the tab order from SaleTabUtils.
        List<TabBean> tabList = SaleTabUtils.getConditionTabs();

        ArrayList<View> subViewLists = new ArrayList<>();

        MenuPanel subView_sore = createSortPanel();
        CategorySelectPanel subView_casefication = getCategoryPanel();
        SubMenuPanel subView_comdition = createFormFilterPanel();

        subViewLists.add(subView_sore);
        subViewLists.add(subView_casefication);
        subViewLists.add(subView_comdition);

        tabView.setTabs(tabList, subViewLists);
    }

    /**
     * Subclasses override these three callbacks to apply the choice; the base versions only close
     * the open dropdown.
     */
    protected void onSortChanged(ConditionSoreModel model) {
        conditionView.closeMenus();
    }

    protected void onCategoriesSelected(HashSet<Long> ids) {
        conditionView.closeMenus();
    }

    protected void onFilterChanged(List<ConditionFilterModel> models, Long filterId) {
        conditionView.closeMenus();
    }

    protected void onClassifyManageClick() {

    }

    /**
     * Requires categoryPanel to have been created through getCategoryPanel first.
     */
    protected void setCategoryExpanded(boolean expand) {
        categoryPanel.setManageButtonVisible(expand);
    }

    public void showEmptyView(String msg) {

        emptyView.showMessage(msg, R.drawable.search_no_product);
    }

    public void hideEmptyView() {

        emptyView.hide();
    }

    protected MenuPanel createSortPanel() {

        String[] sortTitle = new String[]{"按最后更新时间倒序", "按最后更新时间正序"};
        final String[] sortKey = new String[]{"update_time", "update_time"};
        final String[] sortAsc = new String[]{"Desc", "Asc"};
        // Both keys are "update_time", so indexOf returns the first match, 0 (newest first),
        // whatever direction defaultSortModel gives; a default with any other field name gives -1.
        int selectedIndex = Arrays.asList(sortKey).indexOf(defaultSortModel().field_name);

        MenuPanel subView_sort = new MenuPanel(this);
        // The "sore" key here is the same key read back from the value map when a choice finishes.
        subView_sort.setDefaultValue("sore", selectedIndex);
        subView_sort.setItems(SaleManager.getInstance().getCooperatorDataManager().buildArrayMenu(sortTitle, "sore"));
        subView_sort.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> valueMap) {
                // The map holds the chosen row index. For example, row 1 gives key "update_time"
                // with "Asc", i.e. oldest first.
                int index = Integer.valueOf(valueMap.get("sore").toString());
                String key = sortKey[index];
                String ascendingString = sortAsc[index];

                ConditionSoreModel model = new ConditionSoreModel(key, ascendingString);

                onSortChanged(model);
            }
        });

        return subView_sort;
    }

    protected ConditionSoreModel defaultSortModel() {
        ConditionSoreModel model = new ConditionSoreModel("update_time", "Desc");
        return model;
    }

    /**
     * Created once and reused, so setupConditionTabs and setCategoryExpanded act on the same
     * panel.
     */
    protected CategorySelectPanel getCategoryPanel() {

        if (categoryPanel == null) {

            categoryPanel = new CategorySelectPanel(this);
            categoryPanel.setFilterFinishListener(new ViewFilterFinish() {
                @Override
                public void onFilterDidFinish(Map<String, Object> valueMap) {
                    // The "data" entry carries the selected category ids, cast unchecked to
                    // HashSet<Long>.
                    HashSet<Long> positions = (HashSet<Long>)valueMap.get("data");
                    onCategoriesSelected(positions);
                }
            });

            categoryPanel.setCategorySelectViewClickListener(new CategorySelectView.CategoryViewClickListener() {
                @Override
                public void onClickClassifyManageClick() {
                    onClassifyManageClick();
                }

                @Override
                public void onClickDoneClick() {

                }
            });
        }
        return categoryPanel;
    }

    protected SubMenuPanel createFormFilterPanel() {

        // Fixed form id, used both to configure the panel and to build condition models, so the
        // two always agree.
        final Long formId = 4L;

        FormSubMenuPanel subView_condition = createFormSubMenuPanel();
        subView_condition.setFormId(formId);

        subView_condition.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> valueMap) {
                // Stays -1 when no saved common filter was picked; despite its key, the
                // "commonFilterName" entry holds the filter's Long id.
                Long commonFilterId = -1L;
                Object commonName = valueMap.get("commonFilterName");
                if (commonName != null) {
                    commonFilterId = (Long)commonName;
                }
                // Removed so only the remaining field entries are passed to createConditionModels.
                valueMap.remove("commonFilterName");

                List<ConditionFilterModel> models = ConditionFilterModel.createConditionModels(valueMap, formId);

                onFilterChanged(models, commonFilterId);
            }
        });

        return subView_condition;
    }

    /**
     * Factory that subclasses can override to supply their own FormSubMenuPanel.
     */
    protected FormSubMenuPanel createFormSubMenuPanel() {
        return new FormSubMenuPanel(this);
    }

    public void showSearchResult(int num, String keyWord) {

        search_result.setVisibility(View.VISIBLE);

        // 关键字需转义后再拼入 HTML
        String safeKeyWord = keyWord == null ? null : TextUtils.htmlEncode(keyWord);
        // The count and the escaped keyword are joined into HTML; for num 3 and keyword "a<b",
        // "a&lt;b" is shown in red bold.
        search_result.setText(StringUtils.fromHtml("已为您找到" + num + "个包含“<strong><font color=\"#ff5656\">" + safeKeyWord + "</font></strong>”的产品"));
    }

    public void hideSearchResult() {
        search_result.setVisibility(View.GONE);
    }

    @Override
    protected void activityDidFinish() {
        super.activityDidFinish();
        // Every exit path (activityDidFinish, back press, swipe-back) calls onListExit after the
        // super call.
        onListExit();
    }

    protected void onListExit() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onListExit();
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        super.onSwipeBackLayoutExecuted();
        onListExit();
    }

    /**
     * Called from initRecyclerView before the adapter is attached.
     */
    protected abstract void setupAdapter(MultiItemTypeAdapter<Object> adapter);

    protected abstract void initListeners();

    /**
     * Called last in onCreate, after views, adapter and listeners are set up.
     */
    protected abstract void loadData();

    /**
     * Return 0 to skip the condition bar entirely.
     */
    protected abstract int getConditionLayoutId();
}

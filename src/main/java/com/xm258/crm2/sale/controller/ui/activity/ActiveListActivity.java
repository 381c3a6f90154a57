/*
 * Shows a paged list of follow-up activity records that can be narrowed by group, sorted, filtered
 * and bulk-deleted. Every load goes through setupPullLayout, which builds a request from groupId,
 * filterId, filterConditions, sortConditions and pageInfo. The shared isLoadMore flag decides
 * whether loadCallback replaces the list or appends to it. A long press switches to a selection
 * mode in which the selection delegate, the select-all toggle and the bottom delete bar act on
 * loadedItems; setupFooterPanel restores normal mode. groupId is read from preferences on bind and
 * written back on destroy, under the key returned by setupConditionPanel.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.FollowedDelegate;
import com.xm258.crm2.sale.controller.type.FollowedItemDelegate;
import com.xm258.crm2.sale.controller.ui.fragment.SearchDialogActiveFragment;
import com.xm258.crm2.sale.interfaces.notify.ActiveChangeListener;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.bean.FollowSingleBean;
import com.xm258.crm2.sale.model.bean.RecycleRuleType;
import com.xm258.crm2.sale.model.request.ActiveListGetRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.pop.PopCenterView;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.data.ProductManager;
import com.xm258.utils.CommonUtils;
import com.xm258.view.PullLayoutView;
import com.xm258.view.dropdownmenu.interfaces.ViewFilterFinish;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveListActivity extends CRMListActivity implements Toolbar.OnMenuItemClickListener, ActiveChangeListener, PopCenterView.PopViewItemClickListener {

    protected FollowedDelegate listAdapter;
    protected FollowedItemDelegate selectAdapter;
    protected TextView selectAllView;
    /**
     * Footer view, assigned in onFooterInflated and shown only while selection mode is on.
     */
    protected View bottomBar;

    @BindView(R.id.tv_active_delete)
    TextView tvActiveDelete;

    // 弹出框数据源
    protected List<PopItemData> popItems = new ArrayList<>();
    /**
     * Group item shown as the title; setupFooterPanel restores the title from it when selection
     * mode ends.
     */
    protected PopItemData selectedPopItem;

    // 筛选项
    protected long groupId = 1;
    /**
     * -1 means no filter, and setupPullLayout sends filter_id only for other values.
     */
    protected long filterId = -1;

    /**
     * False makes the next load start again at page one and replace the list; true requests the
     * following page and appends it.
     */
    protected boolean isLoadMore = false;
    // 排序和筛选条件
    protected List<ConditionSoreModel> sortConditions = new ArrayList<>();
    /**
     * Replaced as a whole by the filter submenu and sent only when non-empty.
     */
    protected List<ConditionFilterModel> filterConditions = new ArrayList<>();

    /**
     * Flipped by the select-all item and realigned with the selection count by
     * updateSelectionState.
     */
    protected boolean allSelected = false;
    /**
     * Comma-joined ids captured when delete is pressed, so a batchAction started later from
     * onActivityResult still deletes the same records.
     */
    protected String selectedIds;
    /**
     * Every record fetched across all loaded pages; select-all selects from it, and
     * updateSelectionState compares the selection count against it.
     */
    private List<FollowedModel> loadedItems = new ArrayList<>();

    protected static final String unselectedLabel = "";
    protected static final String selectedLabel = "";

    /**
     * Turns each bean into a FollowedModel, then replaces or appends depending on isLoadMore,
     * keeping loadedItems in step with the visible list.
     */
    private DataCallback<CommonListBean<FollowSingleBean>> loadCallback = new DataCallback<CommonListBean<FollowSingleBean>>() {
        @Override
        public void onSuccess(CommonListBean<FollowSingleBean> result) {
            dismissLoading();
            // The identity from the response stays in pageInfo, and setupPullLayout reuses that
            // object for the next page request.
            pageInfo.identity = result.identity;
            List<FollowedModel> followedModels = new ArrayList<>();
            if (result.list != null) {
                for (FollowSingleBean bean : result.list) {
                    followedModels.add(bean.transformToFollowedModel());
                }
            }

            // An empty page beyond the first rolls the page counter back, so the next load-more
            // asks for the same page again instead of skipping ahead.
            if (ListUtils.isEmpty(followedModels) && pageInfo.page > 1) {
                pageInfo.page--;
            }
            if (!isLoadMore) {
                setDataAndScroll(followedModels, 0);
                loadedItems.clear();
                loadedItems.addAll(followedModels);
            } else {
                appendData(followedModels);
                loadedItems.addAll(followedModels);
            }

            // More data exists while total_count exceeds the items covered at 20 per page. With a
            // total of 45, page 2 gives 45 > 40, so loading continues; on page 3, 45 > 60 is false
            // and load-more stops.
            finishRefresh(result.total_count > pageInfo.page * 20);

            // While selection mode is on, the title count and select-all label are recomputed
            // against the new loadedItems.
            if (selectAdapter.isEnabled()) {
                updateSelectionState();
            }
        }

        @Override
        public void onFail(String errorMsg) {
            super.onFail(errorMsg);
            dismissLoading();
            // Undoes the increment setupPullLayout made for this failed page, so a retry requests
            // the same page again.
            if (pageInfo.page > 1) {
                pageInfo.page--;
            }
            ToastUtils.show(errorMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isUseIntentTitle() {
        return false;
    }

    @Override
    protected void bindExtraViews() {
        ActiveManager.getInstance().register(this);
        initToolbar(R.menu.menu_right, "", this);
        getTitleIcon().setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    protected void bindExtraData() {
        // Restores the group chosen in an earlier session, defaulting to 1, and starts from the
        // default newest-first insert_time sort.
        groupId = SaleIncrementStore.getPreferences().getLong(setupConditionPanel(), 1);
        isLoadMore = false;
        sortConditions.clear();
        sortConditions.add(setupViews());

        // The first list request is sent from inside this access-check callback, once the group
        // list is known.
        findEmptyViews();
        setupAdapters();
    }

    @Override
    protected void onPrepare() {
        // Starts syncing lookup data for the sale screens; this class does not read the results.
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        CustomerDataManager.getInstance().syncCustomerInfoPermission();
        CustomerGroupManager.getInstance().syncIncrement();
        SaleManager.getInstance().getCooperatorDataManager().syncCommonFilters(null, null);
        SaleManager.getInstance().getCooperatorDataManager().syncFilters(null, null);
        OpenSeaManager.getInstance().syncOpenSeaRuleIncrement();
        OpenSeaManager.getInstance().syncOpenSeaIncrement();
        ProductManager.getInstance().getDataManager().refreshProducts();
        ProductManager.getInstance().getDataManager().refreshProductCategories();
        FormDataManager.getInstance().getFormIncrement();
        FormDataManager.getInstance().getFormIconIncrement(11L);
        BizChanceDataManager.getInstance().fetchSaleProcessIncrement(null);
    }

    protected void setupAdapters() {
        // Two delegates share the list. The normal one opens details and starts selection on a
        // long press; the selection one stays disabled until that long press.
        listAdapter = new FollowedDelegate();
        listAdapter.setOnItemClickListener(setupHeadPanel());
        listAdapter.setOnItemLongClickListener(itemLongClickListener());
        addItemDelegate(listAdapter);

        selectAdapter = new FollowedItemDelegate(adapter);
        selectAdapter.setEnabled(false);
        selectAdapter.setOnItemClickListener(selectionClickListener());
        addItemDelegate(selectAdapter);
    }

    private void findEmptyViews() {
        SaleUtils.checkSubordinateAccess(new DMListener() {
            @Override
            public void onFinish(Object data) {
                onAccessChecked((Boolean) data);
            }

            // Without subordinate access, a stored groupId of 3 falls back to 1, and the pop item
            // at index 2 is removed before the title is chosen.
            public void onAccessChecked(Boolean hasAccess) {
                if (!hasAccess && groupId == 3) {
                    groupId = 1;
                }

                popItems = SaleTabUtils.getPopItems(groupId);
                if (!hasAccess) {
                    popItems.remove(2);
                }

                // The first item marked selected becomes selectedPopItem and the title, and only
                // after that is the list requested.
                for (int i = 0; i < popItems.size(); i++) {
                    if (popItems.get(i).selected) {
                        selectedPopItem = popItems.get(i);
                        setTitle(selectedPopItem.title);
                        break;
                    }
                }
                setupPullLayout();
            }
        });
    }

    @OnClick(R.id.toolbar_title_view)
    public void toolbar_title() {
        PopCenterView popCenterView = new PopCenterView(context);
        popCenterView.show(toolbar, popItems, this);
    }

    private void setupPullLayout() {
        // The request is rebuilt from current state on every call, so group, filter and sort
        // changes take effect just by calling this again.
        ActiveListGetRequest request = createRequest();
        // 设置分组信息
        request.group_id = groupId;
        if (filterId != -1) {
            request.filter_id = filterId;
        }
        // 设置筛选条件
        if (!ListUtils.isEmpty(filterConditions)) {
            request.conditions = filterConditions;
        }
        // 设置排序
        if (!ListUtils.isEmpty(sortConditions)) {
            request.sort = sortConditions;
        }
        // 分页设置
        if (!isLoadMore || dataList.size() == 0) {
            pageInfo = new PageInfoModel(20, 1, 0);
        } else {
            pageInfo.page++;
        }
        request.page_info = pageInfo;

        // 请求
        requestList(request, loadCallback);
    }

    /**
     * Subclasses can supply a different request type or data source through these two hooks.
     */
    protected ActiveListGetRequest createRequest() {
        return new ActiveListGetRequest();
    }

    protected void requestList(ActiveListGetRequest request, DataCallback<CommonListBean<FollowSingleBean>> callback) {
        ActiveManager.getInstance().getActiveList(request, callback);
    }

    @Override
    protected void onPreCreate() {
        ActiveManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        ActiveManager.getInstance().unregister(this);
    }

    @Override
    protected int getHeadLayoutRes() {
        return 0;
    }

    @Override
    protected int getFooterLayoutRes() {
        return R.layout.view_crm_active_list_footer;
    }

    @Override
    protected int getConditionLayoutRes() {
        return R.layout.view_crm2_tab_normal;
    }

    @Override
    protected void onFooterInflated(View footer) {
        super.onFooterInflated(footer);
        bottomBar = footer;
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    protected MenuPanel createMenuPanel() {
        String[] sortTitles = new String[]{"按创建时间从近到远", "按创建时间从远到近"};
        String[] sortFields = new String[]{"insert_time", "insert_time"};
        String[] sortTypes = new String[]{"desc", ""};
        // indexOf returns the first match, and both sort fields are insert_time, so the default
        // condition preselects index 0, the newest-first option.
        int selectItem = Arrays.asList(sortFields).indexOf(setupViews().field_name);

        MenuPanel menuPanel = super.createMenuPanel();
        menuPanel.setDefaultValue("sore", selectItem);
        menuPanel.setItems(SaleManager.getInstance().getCooperatorDataManager().buildArrayMenu(sortTitles, "sore"));
        menuPanel.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> data) {
                isLoadMore = false;
                // The chosen index picks matching entries from sortFields and sortTypes. The new
                // condition replaces the previous single sort, and the list reloads from page one.
                int index = Integer.valueOf(data.get("sore").toString());
                String field = sortFields[index];
                String type = sortTypes[index];
                ConditionSoreModel sore = new ConditionSoreModel(field, type);
                sortConditions.clear();
                sortConditions.add(sore);
                setupPullLayout();
                conditionView.closeMenus();
            }
        });
        return menuPanel;
    }

    protected ConditionSoreModel setupViews() {
        return new ConditionSoreModel("insert_time", "desc");
    }

    @Override
    protected SubMenuPanel createSubMenuPanel() {
        // 设置参数
        String[] titles = new String[]{"", ""};
        // fields and the filterTypes below line up by index: create_uid is filtered as employee
        // and insert_time as datetime.
        final String[] fields = new String[]{"create_uid", "insert_time"};
        String[] types = new String[]{MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_USER_CHECK.toString(),
                MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_INTERVAL_DATE.toString()};

        SubMenuPanel subMenuPanel = new SubMenuPanel(this);
        List<MenuBean> beans = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            List<MenuBean> childMenuBean = new ArrayList<>();
            // Each filter is a menu item whose only child is itself; the date pattern is attached
            // to both items.
            MenuBean childMenu = new MenuBean(0l, titles[i], types[i], fields[i]);
            childMenu.setExtendObject("yyyy.MM.dd");
            childMenuBean.add(childMenu);
            childMenu.setChildMenu(childMenuBean);
            beans.add(childMenu);
        }
        subMenuPanel.setItems(beans);

        // Any new selection replaces all earlier filter conditions, and the list is requested
        // again.
        subMenuPanel.setFilterFinishListener((ViewFilterFinish) (map) -> {
            String[] filterTypes = new String[]{"employee", "datetime"};
            List<ConditionFilterModel> models = ConditionFilterModel.createConditionModels(
                    map, Arrays.asList(fields), Arrays.asList(filterTypes));
            filterConditions.clear();
            if (!ListUtils.isEmpty(models)) filterConditions.addAll(models);
            setupPullLayout();
            conditionView.closeMenus();
        });

        return subMenuPanel;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.crm_add:
                // Quick create attaches no customer, so the form keeps its customer field for the
                // user to fill.
                ActiveCreateActivity.start(this, ActiveCreateActivity.CreateMode.QUICK_CREATE);
                break;

            case R.id.crm_search:
                SearchDialogActiveFragment dialog = new SearchDialogActiveFragment();
                dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
                dialog.showDialog(getSupportFragmentManager());
                break;
        }
        // Returns false in every case, leaving the click unconsumed.
        return false;
    }

    @Override
    public void onItemClick(ViewHolder holder, PopItemData item, int position) {
        // Switching group resets paging and reloads with the new group id.
        isLoadMore = false;
        setTitle(item.title);
        groupId = item.id;
        setupPullLayout();
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        super.onLoadMore(view);
        // The flag must be set before setupPullLayout, which reads it to choose between the next
        // page and page one.
        isLoadMore = true;
        setupPullLayout();
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        super.onRefresh(view);
        isLoadMore = false;
        setupPullLayout();
    }

    /**
     * Change notification received through the registration with ActiveManager; the list reloads
     * from page one.
     */
    @Override
    public void onActiveChangeSuccess() {
        isLoadMore = false;
        setupPullLayout();
    }

    protected
    @NonNull
    BaseItemViewDelegate.OnItemViewClickListener setupHeadPanel() {
        return new BaseItemViewDelegate.OnItemViewClickListener() {
            @Override
            public void OnItemViewClick(Object object, int pos) {
                // The position indexes dataList, the adapter's full item list.
                FollowedModel model = (FollowedModel) dataList.get(pos);
                openDetail(model);
            }
        };
    }

    private
    @NonNull
    BaseItemViewDelegate.OnItemViewLongClickListener itemLongClickListener() {
        return new BaseItemViewDelegate.OnItemViewLongClickListener() {
            @Override
            public void OnItemViewLongClick(Object object, int pos) {
                // Enters selection mode. The normal delegate stops handling rows, and the
                // selection delegate starts with a cleared selection. Pull refresh, the condition
                // panel, the group chooser, search and add are all turned off.
                listAdapter.setFilterEnabled(false);
                selectAdapter.setEnabled(true);
                selectAdapter.setSelectedMap(null);

                setRefreshEnabled(false);
                if (conditionPanel != null) {
                    conditionPanel.setVisibility(View.GONE);
                }
                getCustomTitleView().setOnClickListener(null);

                findMenuItem(R.id.crm_search).setVisible(false);
                findMenuItem(R.id.crm_add).setVisible(false);
                getTitleIcon().setVisibility(View.GONE);
                // The footer holds the delete button handled by onViewClicked.
                bottomBar.setVisibility(View.VISIBLE);

                // A cancel button replaces the back arrow and leaves selection mode through
                // setupFooterPanel.
                View backView = View.inflate(ActiveListActivity.this, R.layout.view_button_cancel, null);
                setupBackCustomView(backView);
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setupFooterPanel();
                    }
                });
                selectAllView = addRightItemText("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Select-all covers every record in loadedItems, including those on
                        // earlier pages, and deselecting installs an empty map. The map is keyed
                        // by record id, so duplicate ids collapse into one entry.
                        allSelected = !allSelected;

                        Map<Long, FollowedModel> selectedMap = new HashMap<>();
                        if (allSelected) {
                            for (FollowedModel model : loadedItems) {
                                selectedMap.put(model.getId(), model);
                            }
                        }
                        selectAdapter.setSelectedMap(selectedMap);
                        adapter.notifyDataSetChanged();
                        updateSelectionState();
                    }
                });
                updateSelectionState();
            }
        };
    }

    private
    @NonNull
    BaseItemViewDelegate.OnItemViewClickListener selectionClickListener() {
        return new BaseItemViewDelegate.OnItemViewClickListener() {
            @Override
            public void OnItemViewClick(Object object, int pos) {
                // Only refreshes the count and label; the selection itself is read back from the
                // delegate's map.
                updateSelectionState();
            }
        };
    }

    /**
     * Reverses the long-press setup. Removing the custom toolbar items also removes the select-all
     * view, and the title gets a debounced listener that reopens the group chooser.
     */
    protected void setupFooterPanel() {
        setRefreshEnabled(true);
        bottomBar.setVisibility(View.GONE);
        listAdapter.setFilterEnabled(true);
        selectAdapter.setEnabled(false);
        setTitle(selectedPopItem.title);
        if (conditionPanel != null) {
            conditionPanel.setVisibility(View.VISIBLE);
        }
        showDefaultBackView();
        getTitleIcon().setVisibility(View.VISIBLE);
        getCustomItemsView().removeAllViews();

        findMenuItem(R.id.crm_search).setVisible(true);
        findMenuItem(R.id.crm_add).setVisible(true);
        getCustomTitleView().setOnClickListener(null);
        getCustomTitleView().setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                toolbar_title();
            }
        });
    }

    private void updateSelectionState() {
        // The title shows the selected count. Select-all counts as on once the selection is at
        // least as large as loadedItems: with 20 loaded, 20 selected turns it on and 19 turns it
        // off.
        Map map = selectAdapter.getSelectedMap();
        setTitle("" + map.size() + "");
        if (map.size() < loadedItems.size()) {
            allSelected = false;
        } else {
            allSelected = true;
        }
        if (selectAllView != null) {
            selectAllView.setText(allSelected ? selectedLabel : unselectedLabel);
        }
    }

    protected void openDetail(FollowedModel model) {
        CRMActiveDetailActivity.start(ActiveListActivity.this, model.id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the current group under the same key bindExtraData reads, so the next launch opens
        // on it.
        SaleIncrementStore.getPreferences().putLong(setupConditionPanel(), groupId);
    }

    protected String setupConditionPanel() {
        return "crm_sale_active_group";
    }

    @OnClick({R.id.tv_active_delete})
    public void onViewClicked() {
        Map<Long, FollowedModel> selectedMap = selectAdapter.getSelectedMap();
        // With nothing selected, a message is shown and the method stops before any rule lookup.
        if (selectedMap == null || selectedMap.isEmpty()) {
            ToastUtils.show("");
            return;
        }

        ArrayList<Long> list = new ArrayList<>(selectedMap.keySet());
        // Selected ids are joined with commas and kept in selectedIds for batchAction.
        selectedIds = CommonUtils.joinWithComma(list);

        RecycleManager.getInstance()
                .findRuleType(
                        3,
                        new DMListener() {
                            @Override
                            public void onFinish(Object data) {
                                handleRuleType((RecycleRuleType) data);
                            }

                            public void handleRuleType(RecycleRuleType type) {
                                // When no rule is returned, deletion runs at once with a
                                // single-space reason.
                                if (type == null) {
                                    batchAction(" ");
                                    return;
                                }

                                // When the rule needs a reason, its reason texts are offered in
                                // DispatchReasonActivity with request code 0, and the chosen one
                                // arrives in onActivityResult.
                                if (type.is_reason) {
                                    List<RecycleRuleType.RuleReason> reason = type.rule_reason;
                                    List<String> reasonList = new ArrayList<>();
                                    for (RecycleRuleType.RuleReason ruleReason : reason) {
                                        reasonList.add(ruleReason.reason);
                                    }
                                    DispatchReasonActivity.startForResult(
                                            ActiveListActivity.this,
                                            0,
                                            "",
                                            SaleTabUtils.toArrayList(reasonList));
                                } else {
                                    com.flyco.dialog.d.c dialog =
                                            CommonUtils.showTipDialog(ActiveListActivity.this, getString(R.string.text_delete_sure));
                                    dialog.a(false);
                                    dialog.btnText(new String[]{});
                                    dialog.setOnBtnClickL(
                                            new com.flyco.dialog.listener.OnBtnClickL[]{
                                            });
                                }
                            }
                        });
    }

    protected void batchAction(String reason) {
        showLoading();
        // On success selection mode is closed; on failure the selection stays so the user can
        // retry.
        ActiveManager.getInstance().deleteActiveByKeys(selectedIds, reason, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show(R.string.text_execute_success);
                setupFooterPanel();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoading();
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with a non-empty return_value is acted on. Request code 0 matches the
        // reason picker opened from onViewClicked and passes the chosen reason to batchAction.
        if (resultCode == RESULT_OK && data != null) {
            String returnValue = data.getStringExtra("return_value");
            if (TextUtils.isEmpty(returnValue)) return;

            switch (requestCode) {
                case 0:
                    batchAction(returnValue);
                    break;
            }
        }
    }
}

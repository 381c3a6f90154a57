/*
 * Shows a paged list of fees narrowed by a group tab, an optional saved filter with field
 * conditions, and a sort order. It reloads page one whenever any of these changes or the data
 * manager reports a fee or approval change. At startup it restores the last group from
 * preferences, checks subordinate access to decide which tabs appear, and then loads the first
 * page; onDestroy writes the group back. loadPage is the only path to the server: it builds a
 * request from groupId, filterId, filterConditions, sortConditions and the inherited pageInfo,
 * then either replaces or extends the list. The sort menu and the filter panel each rewrite their
 * own part of this state before they call loadPage.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.OnClick;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.FeeListDelegate;
import com.xm258.crm2.sale.controller.ui.fragment.SearchDialogFeeFragment;
import com.xm258.crm2.sale.interfaces.notify.FeeApproveChangeListener;
import com.xm258.crm2.sale.interfaces.notify.FeeChangeListener;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.FeeDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.bean.FeeListBean;
import com.xm258.crm2.sale.model.request.FeeListRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.pop.PopCenterView;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.data.ProductManager;
import com.xm258.view.PullLayoutView;
import com.xm258.view.dropdownmenu.interfaces.ViewFilterFinish;
import com.xm258.view.dropdownmenu.submenu.view.FormSubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuPanel;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FeeListActivity extends CRMListActivity implements Toolbar.OnMenuItemClickListener, FeeApproveChangeListener, FeeChangeListener, PopCenterView.PopViewItemClickListener {
    private FeeListDelegate feeListDelegate;
    protected long groupId = 1;
    protected long filterId = -1;
    protected List<PopItemData> tabItems = new ArrayList<>();
    protected List<ConditionSoreModel> sortConditions = new ArrayList<>();
    protected List<ConditionFilterModel> filterConditions = new ArrayList<>();

    @Override
    protected boolean isUseIntentTitle() {
        return false;
    }

    @Override
    protected void onPreCreate() {
        // Registering lets onFeeApproveChange and onFeeChange refresh the list; onRelease removes
        // the registration.
        FeeDataManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        FeeDataManager.getInstance().unregister(this);
    }

    @Override
    protected void onPrepare() {
        // manager refresh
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
        FormDataManager.getInstance().getFormIconIncrement(11);
        BizChanceDataManager.getInstance().fetchSaleProcessIncrement(null);
    }

    @Override
    protected void bindExtraViews() {
        initToolbar(R.menu.menu_right, "", this);
        getTitleIcon().setVisibility(View.VISIBLE);
        // The add item is visible only when the user holds operation permission 7302.
        findMenuItem(R.id.crm_add).setVisible(SalePermissionChecker.hasOperationPermission(7302L));
        feeListDelegate = new FeeListDelegate();
        feeListDelegate.setOnItemClickListener(setupFooterPanel());
        addItemDelegate(feeListDelegate);
    }

    @Override
    protected void bindExtraData() {
        // Restores the group chosen in an earlier session, defaulting to 1; onDestroy saves it
        // under the same key.
        groupId = SaleIncrementStore.getPreferences().getLong(getGroupPreferenceKey(), 1L);
        sortConditions.clear();
        // Sorting defaults to update_time descending until the sort menu changes it.
        sortConditions.add(setupConditionPanel());
        setupHeadPanel();
    }

    private void setupHeadPanel() {
        SaleUtils.checkSubordinateAccess(new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean isHavePermit) {
                // Without subordinate access, a saved group 3 falls back to 1 before the tabs are
                // built.
                if (!isHavePermit && groupId == 3) {
                    groupId = 1;
                }
                tabItems = SaleTabUtils.getTabItems(groupId);
                if (!isHavePermit) {
                    // Without access, the third tab is removed from the list SaleTabUtils just
                    // returned.
                    tabItems.remove(2);
                }
                for (int i = 0; i < tabItems.size(); i++) {
                    // The title comes from the first tab marked selected; if no tab is marked, the
                    // title stays as it was.
                    if (tabItems.get(i).selected) {
                        setTitle(tabItems.get(i).title);
                        break;
                    }
                }
                // The first page loads only after the access check answers, so groupId is settled
                // before the request is built.
                loadPage(false);
            }
        });
    }

    @NonNull
    private BaseItemViewDelegate.OnItemViewClickListener<FeeListBean> setupFooterPanel() {
        return new BaseItemViewDelegate.OnItemViewClickListener<FeeListBean>() {
            @Override
            public void OnItemViewClick(FeeListBean item, int position) {
                openDetail(item, position);
            }

            public void openDetail(FeeListBean item, int position) {
                // Opens the detail screen for the tapped fee by its id.
                FeeDetailActivity.start(FeeListActivity.this, item.getId(), false);
            }
        };
    }

    @Override
    protected int getHeadLayoutRes() {
        return 0;
    }

    @Override
    protected int getFooterLayoutRes() {
        return 0;
    }

    @Override
    protected int getConditionLayoutRes() {
        return R.layout.view_crm2_tab_normal;
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        super.onLoadMore(view);
        // Appends the next page; loadPage explains how the page number moves.
        loadPage(true);
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        super.onRefresh(view);
        loadPage(false);
    }

    @OnClick(R.id.toolbar_title_view)
    public void toolbar_title() {
        // Shows the group tabs anchored to the toolbar; the user's choice arrives in onItemClick.
        new PopCenterView(context).show(toolbar, tabItems, this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.crm_add:
                startActivity(new Intent(this, FeeAddActivity.class));
                break;
            case R.id.crm_search:
                SearchDialogFeeFragment fragment = new SearchDialogFeeFragment();
                fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
                fragment.showDialog(getSupportFragmentManager());
                break;
            default:
                break;
        }
        // Returns false for every item, including the two it handles.
        return false;
    }

    @Override
    public void onItemClick(ViewHolder holder, PopItemData popItem, int position) {
        // Switching group reloads from page one of that group; the filter and sort settings carry
        // over.
        setTitle(popItem.title);
        groupId = popItem.id;
        loadPage(false);
    }

    @Override
    protected MenuPanel createMenuPanel() {
        // names, fields and orders are parallel arrays: position i pairs names[i] with fields[i]
        // and orders[i].
        final String[] names = new String[]{"按修改时间(从近到远)", "按修改时间(从远到近)", "按创建时间(从近到远)", "按创建时间(从远到近)"};
        final String[] fields = new String[]{"update_time", "update_time", "insert_time", "insert_time"};
        final String[] orders = new String[]{"desc", "asc", "desc", "asc"};
        String sore = setupConditionPanel().field_name;
        // setupConditionPanel always returns update_time, and indexOf finds its first occurrence,
        // so the preselected option is always 0, whatever sort is active.
        final int selected = Arrays.asList(fields).indexOf(sore);

        MenuPanel menuPanel = super.createMenuPanel();
        menuPanel.setDefaultValue("sore", selected);
        menuPanel.setItems(SaleManager.getInstance().getCooperatorDataManager().buildArrayMenu(names, "sore"));
        menuPanel.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> map) {
                // The menu reports the chosen position under "sore"; for example, position 3
                // selects insert_time with asc.
                int position = Integer.valueOf(map.get("sore").toString());
                String field = fields[position];
                String order = orders[position];

                ConditionSoreModel model = new ConditionSoreModel(field, order);
                // Sorting uses a single condition, so the new choice replaces the previous one.
                sortConditions.clear();
                sortConditions.add(model);

                loadPage(false);
                conditionView.closeMenus();
            }
        });

        return menuPanel;
    }

    private ConditionSoreModel setupConditionPanel() {
        ConditionSoreModel conditionSore = new ConditionSoreModel("update_time", "desc");
        return conditionSore;
    }

    private void loadPage(final boolean append) {
        final FeeListRequest request = new FeeListRequest();
        request.group_id = groupId;
        // A filterId of -1 means no saved filter, so filter_id is left off the request.
        if (filterId != -1) {
            request.filter_id = filterId;
        }
        if (!ListUtils.isEmpty(filterConditions)) {
            request.conditions = filterConditions;
        }
        if (!ListUtils.isEmpty(sortConditions)) {
            request.sort = sortConditions;
        }
        // A fresh load, or an append to an empty list, restarts with PageInfoModel(20, 1, 0);
        // otherwise the page number advances, for example from 2 to 3.
        if (!append || dataList.size() == 0) {
            pageInfo = new PageInfoModel(20, 1, 0);
        } else {
            pageInfo.page++;
        }
        request.page_info = pageInfo;
        showLoading();
        FeeDataManager.getInstance().getFeeList(request, new DataCallback<CommonListBean<FeeListBean>>() {
            @Override
            public void onSuccess(CommonListBean<FeeListBean> obj) {
                handleList(obj);
            }

            public void handleList(CommonListBean<FeeListBean> obj) {
                dismissLoading();
                // Stores the server's identity on pageInfo, so the next appended request carries
                // it back.
                pageInfo.identity = obj.identity;
                List<FeeListBean> list = new ArrayList<>();
                if (!ListUtils.isEmpty(obj.list)) {
                    list.addAll(obj.list);
                } else {
                    // An empty page undoes the earlier increment: asking for page 3 and getting
                    // nothing leaves the page at 2 for the next load-more.
                    if (pageInfo.page > 1) {
                        --pageInfo.page;
                    }
                }
                if (append) {
                    appendData(list);
                } else {
                    setDataAndScroll(list, 0);
                }
                // Passes true only when exactly 20 items came back, the same 20 given as the first
                // PageInfoModel argument.
                finishRefresh(list.size() == 20);
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                super.onFail(msg);
                ToastUtils.show(msg);
                // A failed load-more also undoes the increment; a failed page-one load stays at
                // page 1.
                if (pageInfo.page > 1) {
                    --pageInfo.page;
                }
            }
        });
    }

    @Override
    protected SubMenuPanel createSubMenuPanel() {
        // This is the same form id, 26, that FeeEditActivity uses.
        final Long formId = 26L;
        FormSubMenuPanel subMenuPanel = new FormSubMenuPanel(this);
        subMenuPanel.setFormId(formId);
        subMenuPanel.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> map) {
                Object filterName = map.get("commonFilterName");
                // The chosen saved filter arrives under "commonFilterName" and is unboxed as a
                // long; if it is absent, filterId goes back to -1.
                if (filterName != null) {
                    filterId = (long) filterName;
                } else {
                    filterId = -1;
                }
                // The key is removed before the remaining entries become conditions, so the saved
                // filter is not also sent as a condition.
                map.remove("commonFilterName");
                List<ConditionFilterModel> models = ConditionFilterModel.createConditionModels(map, formId);
                // Replaces all previous conditions before reloading page one.
                filterConditions.clear();
                filterConditions.addAll(models);
                loadPage(false);
                conditionView.closeMenus();
            }
        });
        return subMenuPanel;
    }

    @Override
    public void onFeeApproveChange() {
        loadPage(false);
    }

    @Override
    public void onFeeChange(Type type) {
        // Every change type triggers a full reload from page one.
        loadPage(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Persists the current group so bindExtraData can restore it on the next launch.
        SaleIncrementStore.getPreferences().putLong(getGroupPreferenceKey(), groupId);
    }

    public String getGroupPreferenceKey() {
        return "crm_sale_fee_group";
    }
}

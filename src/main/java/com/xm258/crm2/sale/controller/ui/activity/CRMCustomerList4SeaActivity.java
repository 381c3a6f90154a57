/*
 * Lists customers of one open sea, chosen from a popup of seas built from the loaded sea rules,
 * with paged loading through CustomerDataManager. The current sea id, sort list, filter list and
 * filter id are combined into each list request, and any change to them reloads from the first
 * page. The activity registers with the sea, customer and white-list managers in onPreCreate and
 * unregisters in onRelease, and it reloads the rules when a sea increment completes or the list
 * when a customer changes. onPrepare only starts background syncs; the list load starts from
 * applyOpenSeaRules or from a user action.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.OnClick;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.SeaCustomerDelegate;
import com.xm258.crm2.sale.controller.ui.fragment.SearchDialogCustomerFragment;
import com.xm258.crm2.sale.interfaces.notify.CustomerChangeListener;
import com.xm258.crm2.sale.interfaces.notify.OpenSeaIncrementListener;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.bean.CustomerSingleBean;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.model.request.CustomerListGetRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.pop.PopCenterView;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.product.data.ProductManager;
import com.xm258.view.PullLayoutView;
import com.xm258.view.dropdownmenu.submenu.view.FormSubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.SeaFormSubMenuPanel;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CRMCustomerList4SeaActivity extends CRMCustomerBaseActivity implements Toolbar.OnMenuItemClickListener, CustomerChangeListener, OpenSeaIncrementListener, PopCenterView.PopViewItemClickListener {
    /**
     * Popup rows for the sea picker, rebuilt each time applyOpenSeaRules runs.
     */
    protected List<PopItemData> popItems = new ArrayList<>();
    /**
     * This stays null until rules load or a sea is picked. Search passes it only when it is
     * set.
     */
    protected Long openSeaId;

    protected List<ConditionSoreModel> sortConditions = new ArrayList<ConditionSoreModel>();

    protected List<ConditionFilterModel> filterConditions = new ArrayList<ConditionFilterModel>();

    /**
     * -1 means no saved filter; only other values are sent as filter_id.
     */
    protected long filterId = -1L;

    @Override
    protected boolean isUseIntentTitle() {
        return false;
    }

    @Override
    public void bindExtraViews() {
        super.bindExtraViews();
        // 默认从创建时间从近到远排序
        sortConditions.add(findEmptyViews());
        // Users with operation permission 7034 get the menu that includes the add action; others
        // get only search.
        if (hasCreatePermission()) {
            initToolbar(R.menu.menu_right, "", this);
        } else {
            initToolbar(R.menu.menu_search, "", this);
        }

        // Subclasses replace the row delegate through createDelegate.
        addItemDelegate(createDelegate());
    }


    protected boolean hasCreatePermission() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7034L)) == PermissionDataManager.sPermissionAllow;
    }

    protected SeaCustomerDelegate createDelegate() {
        return new SeaCustomerDelegate();
    }

    @Override
    protected FormSubMenuPanel setupConditionPanel() {
        return new SeaFormSubMenuPanel(this);
    }

    @Override
    protected void onPreCreate() {
        // Each registration has a matching unregister in onRelease; adding a manager here without
        // removing it there would keep this activity alive.
        OpenSeaManager.getInstance().register(this);
        CustomerDataManager.getInstance().register(this);
        WhiteListManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        OpenSeaManager.getInstance().unregister(this);
        CustomerDataManager.getInstance().unregister(this);
        WhiteListManager.getInstance().unregister(this);
    }

    @Override
    public void bindExtraData() {
        super.bindExtraData();
        // The sea sync is started and the rules are queried from what is already stored; when the
        // sync completes, onOpenSeaIncrementComplete queries the rules again.
        refreshOpenSeas();
        loadOpenSeaRules(openSeaListener);
    }

    @Override
    protected void onPrepare() {
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        //同步客户信息权限
        CustomerDataManager.getInstance().syncCustomerInfoPermission();
        CustomerGroupManager.getInstance().syncIncrement();
        // These syncs run without callbacks, and nothing in this class waits on their results.
        SaleManager.getInstance().getCooperatorDataManager().syncCommonFilters((Long) null, (DataCallback) null);
        SaleManager.getInstance().getCooperatorDataManager().syncFilters((Long) null, (DataCallback) null);
        // 同步公海规则增量接口
        OpenSeaManager.getInstance().syncOpenSeaRuleIncrement();
        // 同步公海增量接口
        OpenSeaManager.getInstance().syncOpenSeaIncrement();
        //同步产品信息
        ProductManager.getInstance().getDataManager().refreshProducts();
        ProductManager.getInstance().getDataManager().refreshProductCategories();
        // 同步表单
        FormDataManager.getInstance().getFormIncrement();
        FormDataManager.getInstance().getFormIconIncrement(11L);

        BizChanceDataManager.getInstance().fetchSaleProcessIncrement(null);
    }

    /**
     * 刷新所有公海
     */
    protected void refreshOpenSeas() {
        OpenSeaManager.getInstance().syncOpenSeaIncrement();
    }

    /**
     * 加载所有规则
     */
    protected void loadOpenSeaRules(DMListener<List<DBRuleOpenSea>> listener) {
        OpenSeaManager.getInstance().queryAllOpenSeas(listener);
    }

    final void applyOpenSeaRules(List<DBRuleOpenSea> list) {
        // Rebuilding always selects the first rule, so a reload replaces a sea picked earlier in
        // the popup.
        popItems.clear();
        for (int i = 0; i < list.size(); i++) {
            PopItemData data = new PopItemData();
            data.title = list.get(i).getTitle();
            data.id = list.get(i).getId();
            data.selected = (i == 0) ? true : false;
            popItems.add(data);
        }
        // With an empty list the title and openSeaId keep their previous values, yet the list is
        // still loaded.
        if (popItems.size() > 0) {
            setTitle(popItems.get(0).title);
            openSeaId = popItems.get(0).id;
        }
        getTitleIcon().setVisibility(View.VISIBLE);
        // 加载数据
        loadCustomers(false);
    }

    protected CustomerListGetRequest createRequest() {
        // Subclasses override this to send a different request type.
        return new CustomerListGetRequest(2);
    }

    private void loadCustomers(final boolean loadMore) {
        CustomerListGetRequest customerGetListRequest = createRequest();
        customerGetListRequest.open_sea_id = openSeaId;
        // Empty filter and sort lists are left off the request, not sent as empty.
        if (!ListUtils.isEmpty(filterConditions)) {
            customerGetListRequest.conditions = filterConditions;
        }
        if (!ListUtils.isEmpty(sortConditions)) {
            customerGetListRequest.sort = sortConditions;
        }
        if (filterId != -1L) {
            customerGetListRequest.filter_id = filterId;
        }

        // A load-more when the list is empty falls through to a reset, but loadMore is still
        // passed on, so results are appended.
        if (loadMore && dataList.size() != 0) {
            pageInfo.page++;
        } else {
            // Any non-paging load replaces the page info, so refreshes and new filters start again
            // from the first page.
            pageInfo = new PageInfoModel(20, 1, 0L);
        }
        customerGetListRequest.page_info = pageInfo;
        requestCustomerList(customerGetListRequest, loadMore);
    }

    protected void requestCustomerList(CustomerListGetRequest request, final boolean loadMore) {
        showLoading();
        CustomerDataManager.getInstance().getCustomerList(request, new DataCallback() {
            @Override
            public void onSuccess(Object arg) {
                handleCustomerList((CommonListBean<CustomerSingleBean>) arg);
            }

            public void handleCustomerList(CommonListBean<CustomerSingleBean> listBean) {
                dismissLoading();
                // The identity from each response is stored on the shared pageInfo, which the next
                // request sends.
                pageInfo.identity = listBean.identity;
                List list = new ArrayList<>();
                // 当通过列表获取的数据为空时，page应该恢复原值
                if (ListUtils.isEmpty(listBean.list) && pageInfo.page > 1) {
                    pageInfo.page--;
                }
                // 处理分页数据
                for (CustomerSingleBean bean : listBean.list) {
                    list.add(bean.transform());
                }
                if (loadMore) {
                    appendData(list);
                } else {
                    // A first-page load replaces the data and scrolls to the top.
                    setDataAndScroll(list, 0);
                }
                // This is true while the total is more than the 20-item pages loaded so far.
                finishRefresh(listBean.total_count > pageInfo.page * 20);
            }

            @Override
            public void onFail(String message) {
                dismissLoading();
                // The page is rolled back after a failure, just as it is for an empty page, so the
                // next attempt retries the same page.
                super.onFail(message);
                ToastUtils.show(message);
                if (pageInfo.page > 1) {
                    pageInfo.page--;
                }
            }
        });
    }

    @OnClick(R.id.toolbar_title_view)
    public void showWindow() {
        // The popup is anchored to the toolbar, and a picked row comes back through onItemClick.
        new PopCenterView(context).show(toolbar, popItems, this);
    }

    @Override
    protected void onSortChanged(ConditionSoreModel conditionSore) {
        // Only one sort is active at a time; the new one replaces the default and reloads from the
        // first page before the parent is notified.
        sortConditions.clear();
        sortConditions.add(conditionSore);
        loadCustomers(false);
        super.onSortChanged(conditionSore);
    }

    @Override
    protected void onFilterChanged(List<ConditionFilterModel> conditionFilters, Long id) {
        // A null id clears any saved filter back to the -1 marker.
        if (id != null)
            filterId = id;
        else
            filterId = -1L;
        filterConditions.clear();
        // The conditions are copied into this activity's own list, so later changes to the
        // caller's list are not seen.
        filterConditions.addAll(conditionFilters);
        loadCustomers(false);
        super.onFilterChanged(conditionFilters, id);
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        super.onLoadMore(view);
        loadCustomers(true);
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        super.onRefresh(view);
        loadCustomers(false);
    }

    @Override
    protected String[] setupViews() {
        // The three arrays pair by index as label, field and direction; index 0 (insert_time,
        // desc) matches the default from findEmptyViews.
        return new String[]{"按客户创建时间(从近到远)", "按客户创建时间(从远到近)", "按最后退回时间(从近到远)", "按最后退回时间(从远到近)"};
    }

    @Override
    protected String[] setupHeadPanel() {
        return new String[]{"insert_time", "insert_time", "back_opensea_time", "back_opensea_time"};
    }

    @Override
    protected String[] setupFooterPanel() {
        return new String[]{"desc", "asc", "desc", "asc"};
    }

    @Override
    protected ConditionSoreModel findEmptyViews() {
        return new ConditionSoreModel("insert_time", "desc");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            //新建客户
            case R.id.crm_add:
                // Creating a customer needs a selected sea, so the action is ignored until one is
                // set.
                if (openSeaId != null) {
                    CustomerCreateActivity.startSea(this, openSeaId);
                }
                break;
            //搜索
            case R.id.crm_search:
                SearchDialogCustomerFragment searchDialogCustomerFragment = new SearchDialogCustomerFragment();
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("is_open_sea", true);
                if (openSeaId != null) {
                    mBundle.putLong("open_sea_id", openSeaId);
                }
                searchDialogCustomerFragment.setArguments(mBundle);
                searchDialogCustomerFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
                searchDialogCustomerFragment.showDialog(getSupportFragmentManager());
                break;
        }
        // Returning false leaves the event open to other handlers.
        return false;
    }

    @Override
    public void onItemClick(ViewHolder viewholder, PopItemData data, int position) {
        setTitle(data.title);
        // Switching seas keeps the current sort and filters and reloads from the first page.
        openSeaId = data.id;
        loadCustomers(false);
    }


    @Override
    public void onCustomerChangeSuccess() {
        loadCustomers(false);
    }

    @Override
    public void onOpenSeaIncrementComplete() {
        loadOpenSeaRules(openSeaListener);
    }

    /**
     * Field initializers run at construction, so this listener already exists when bindExtraData
     * first passes it to loadOpenSeaRules.
     */
    private DMListener<List<DBRuleOpenSea>> openSeaListener = new CustomerSeaDataListener(this);

}

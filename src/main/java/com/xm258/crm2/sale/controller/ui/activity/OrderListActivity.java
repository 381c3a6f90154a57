/*
 * Shows a paged, filterable list of orders with group switching from the toolbar title, a sort
 * menu and a form-based filter panel. Every change to the group, filter, sort or page is turned
 * into an OrderListGetRequest by loadOrders, and the result either replaces or extends dataList.
 * The CRMListActivity hooks drive the lifecycle: onPreCreate registers for order change events,
 * onPrepare starts background syncs, and bindExtraData restores the saved group and checks
 * subordinate access before the first load. Any order, invoice, receipt or refund change reloads
 * the first page. The chosen group is saved to preferences on destroy under the key from
 * findEmptyViews.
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
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.CustomerOrderDelegate2;
import com.xm258.crm2.sale.controller.ui.fragment.SearchDialogOrderFragment;
import com.xm258.crm2.sale.interfaces.notify.OrderChangeListener;
import com.xm258.crm2.sale.interfaces.notify.OrderInvoiceChangeListener;
import com.xm258.crm2.sale.interfaces.notify.OrderReceiveChangeListener;
import com.xm258.crm2.sale.interfaces.notify.OrderRefundChangeListener;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.model.request.order.OrderListGetRequest;
import com.xm258.crm2.sale.model.vo.OrderModel;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.pop.PopCenterView;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.data.ProductManager;
import com.xm258.view.PullLayoutView;
import com.xm258.view.dropdownmenu.interfaces.ViewFilterFinish;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;
import com.xm258.view.dropdownmenu.submenu.view.FormSubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuPanel;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends CRMListActivity implements Toolbar.OnMenuItemClickListener, OrderChangeListener, OrderInvoiceChangeListener, OrderReceiveChangeListener, OrderRefundChangeListener, PopCenterView.PopViewItemClickListener {

    /**
     * -1 means no saved common filter is selected; loadOrders then leaves filter_id unset.
     */
    protected long filterId = -1;
    /**
     * Sent as group_id. It is restored from preferences in bindExtraData, saved in onDestroy, and
     * reset from 3 to 1 when the user lacks subordinate access.
     */
    protected long groupId = 1;

    protected List<PopItemData> groupItems = new ArrayList<>();
    /**
     * Holds at most one sort; each menu selection clears it and adds the new one.
     */
    protected List<ConditionSoreModel> sortConditions = new ArrayList<>();
    protected List<ConditionFilterModel> filterConditions = new ArrayList<>();
    /**
     * Row delegate built with the value from setupConditionPanel; it forwards child clicks to
     * itemChildClickListener.
     */
    protected CustomerOrderDelegate2 adapter4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected SubMenuPanel createSubMenuPanel() {
        return setupViews();
    }

    @Override
    protected void onPreCreate() {
        // Paired with onRelease so change notifications stop when the screen is released.
        OrderDataManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        OrderDataManager.getInstance().unregister(this);
    }

    @Override
    protected boolean isUseIntentTitle() {
        return false;
    }

    @Override
    protected void bindExtraViews() {
        initToolbar(R.menu.menu_right, "", this);
        getTitleIcon().setVisibility(View.VISIBLE);

        adapter4 = new CustomerOrderDelegate2(setupConditionPanel());
        adapter4.setOnItemChildViewClickListener(itemChildClickListener);
        addItemDelegate(adapter4);
    }

    /**
     * None of these syncs gets a callback here, so the first list load does not wait for them.
     */
    @Override
    protected void onPrepare() {
        //客户权限配置
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        CustomerDataManager.getInstance().syncCustomerInfoPermission();
        CustomerGroupManager.getInstance().syncIncrement();
        SaleManager.getInstance().getCooperatorDataManager().syncCommonFilters(null, null);
        SaleManager.getInstance().getCooperatorDataManager().syncFilters(null, null);

        //公海相关配置
        OpenSeaManager.getInstance().syncOpenSeaRuleIncrement();
        OpenSeaManager.getInstance().syncOpenSeaIncrement();

        //产品信息更新
        ProductManager.getInstance().getDataManager().refreshProducts();
        ProductManager.getInstance().getDataManager().refreshProductCategories();

        //自定义字段信息更新
        FormDataManager.getInstance().getFormIncrement();
        FormDataManager.getInstance().getFormIconIncrement(11L);

        BizChanceDataManager.getInstance().fetchSaleProcessIncrement(null);
    }

    @Override
    protected void bindExtraData() {
        // Falls back to group 1 when nothing is stored. Because the key comes from findEmptyViews,
        // subclasses that override it keep their own stored group.
        groupId = SaleIncrementStore.getPreferences().getLong(findEmptyViews(), 1L);

        sortConditions.clear();
        // The initial sort comes from setupFooterPanel, which also sets the default index of the
        // sort menu, so the list and the menu start out in agreement.
        sortConditions.add(setupFooterPanel());
        // The first load happens only after the access check finishes, inside its callback.
        setupPullLayout();
    }

    private void setupPullLayout() {
        SaleUtils.checkSubordinateAccess(new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean hasAccessPermission) {
                applyGroupsResult(hasAccessPermission);
            }

            private void applyGroupsResult(Boolean hasAccessPermission) {
                // Group 3 is not offered without access, so a stored 3 falls back to 1.
                if (!hasAccessPermission && groupId == 3) {
                    groupId = 1;
                }
                groupItems = SaleTabUtils.createGroupItems(groupId);
                if (!hasAccessPermission) {
                    // Without access, the item at index 2 (the third entry) is removed from the
                    // popup list.
                    groupItems.remove(2);
                }
                // The title is taken from the first selected item; if none is selected, the title
                // is left unchanged.
                for (int i = 0; i < groupItems.size(); i++) {
                    if (groupItems.get(i).selected) {
                        setTitle(groupItems.get(i).title);
                        break;
                    }
                }
                loadOrders(false);
            }
        });
    }

    @OnClick({R.id.toolbar_title_view})
    public void toolbar_title() {
        // The popup shows groupItems, and the user's choice comes back through onItemClick.
        PopCenterView popCenterView = new PopCenterView(context);
        popCenterView.show(toolbar, groupItems, this);
    }

    protected BaseItemViewDelegate.OnItemChildViewClickListener itemChildClickListener = new BaseItemViewDelegate.OnItemChildViewClickListener() {
        @Override
        public void OnItemChildViewClick(View view, Object item, int position) {
            // The order is read from dataList by position; the item argument is not used.
            OrderModel model = (OrderModel) dataList.get(position);
            openOrderDetail(model);
        }
    };

    @Override
    protected MenuPanel createMenuPanel() {
        // tabs, sores and values are parallel arrays indexed by the same menu position, e.g. index
        // 3 gives "amount" with "desc".
        final String[] tabs = new String[]{"按创建时间(从近到远)", "按创建时间(从远到近)",
                "按订单总额(从小到大)", "按订单总额(从大到小)"};
        final String[] sores = new String[]{"insert_time", "insert_time",
                "amount", "amount"};
        final String[] values = new String[]{"desc", "asc", "asc", "desc"};

        final ConditionSoreModel footer = setupFooterPanel();
        // Picks the first position whose field matches the default sort: "insert_time" gives 0
        // (desc) and "amount" gives 2 (asc). A field not in the array gives -1.
        int index = Arrays.asList(sores).indexOf(footer.field_name);

        MenuPanel menu = super.createMenuPanel();
        menu.setDefaultValue("sore", index);
        menu.setItems(SaleManager.getInstance().getCooperatorDataManager().buildArrayMenu(tabs, "sore"));
        menu.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> results) {
                // The "sore" result holds the selected index, which is parsed back from its string
                // form.
                int index = Integer.valueOf(results.get("sore").toString());
                String sore = sores[index];
                String value = values[index];
                ConditionSoreModel model = new ConditionSoreModel(sore, value);
                sortConditions.clear();
                sortConditions.add(model);
                loadOrders(false);
                conditionView.closeMenus();
            }
        });
        return menu;
    }

    protected FormSubMenuPanel setupViews() {
        FormSubMenuPanel menu = setupHeadPanel();
        // The same form id configures the panel and is used to turn the panel results into
        // conditions.
        final long formId = 3;
        menu.setFormId(formId);
        menu.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> results) {
                // The selected common filter id comes back as a Long under "commonFilterName". It
                // is removed before the conditions are built, so it is not treated as a field
                // condition.
                Object commonFilterName = results.get("commonFilterName");
                if (commonFilterName != null) {
                    filterId = (Long) commonFilterName;
                } else {
                    filterId = -1;
                }
                results.remove("commonFilterName");
                List<ConditionFilterModel> models = ConditionFilterModel.createConditionModels(results, formId);
                filterConditions.clear();
                filterConditions.addAll(models);
                loadOrders(false);
                conditionView.closeMenus();
            }
        });
        return menu;
    }

    protected FormSubMenuPanel setupHeadPanel() {
        FormSubMenuPanel headPanel = new FormSubMenuPanel(this);
        return headPanel;
    }

    protected ConditionSoreModel setupFooterPanel() {
        ConditionSoreModel model = new ConditionSoreModel("insert_time", "desc");
        return model;
    }

    protected int setupConditionPanel() {
        return 1;
    }

    /**
     * isMore is true for load-more and false for any fresh query. A fresh query resets paging to
     * page 1 with size 20 and identity 0.
     */
    protected void loadOrders(final boolean isMore) {
        OrderListGetRequest request = new OrderListGetRequest();
        request.group_id = groupId;
        if (filterId != -1) {
            request.filter_id = filterId;
        }
        if (!ListUtils.isEmpty(filterConditions)) {
            request.conditions = filterConditions;
        }
        if (!ListUtils.isEmpty(sortConditions)) {
            request.sort = sortConditions;
        }
        // Load-more only advances the page when rows are already shown. For example, after page 2
        // it requests page 3; if that page fails or comes back empty, the page drops back to 2 so
        // the next load-more asks for 3 again.
        if (isMore && dataList.size() != 0) {
            pageInfo.page += 1;
        } else {
            // Creating a new PageInfoModel also discards the identity that the server returned for
            // the previous query.
            pageInfo = new PageInfoModel(20, 1, 0L);
        }
        request.page_info = pageInfo;
        showLoading();
        OrderDataManager.getInstance().listOrders(request, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                applyOrdersResult((CommonListBean<OrderSingleBean>) data);
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                super.onFail(msg);
                ToastUtils.show(msg);
                if (pageInfo.page > 1) {
                    pageInfo.page -= 1;
                }
            }

            private void applyOrdersResult(CommonListBean<OrderSingleBean> listBean) {
                dismissLoading();
                // The identity returned by the server is kept in pageInfo and sent with the
                // following page requests.
                pageInfo.identity = listBean.identity;
                List<OrderModel> arry = new ArrayList<>();
                if (!ListUtils.isEmpty(listBean.list)) {
                    arry.addAll(SaleModelConverter.singleOrdersToModels(listBean.list));
                } else {
                    if (pageInfo.page > 1) {
                        pageInfo.page -= 1;
                    }
                }
                if (isMore) {
                    appendData(arry);
                } else {
                    setDataAndScroll(arry, 0);
                }
                // Passes whether a full page of 20 rows arrived; a shorter page indicates the end
                // of the list.
                finishRefresh(arry.size() == 20);
            }
        });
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
    protected void setupConditionTabs(ConditionView tabs) {
        super.setupConditionTabs(tabs);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.crm_search:
                SearchDialogOrderFragment fragment = new SearchDialogOrderFragment();
                fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
                fragment.showDialog(getSupportFragmentManager());
                break;
            case R.id.crm_add:
                OrderCreateActivity.startQuickCreate(this);
                break;
        }
        // Returns false whether or not the item was handled.
        return false;
    }

    protected void openOrderDetail(OrderModel model) {
        OrderDetailActivity.startWithOrderId(this, model.id);
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        super.onLoadMore(view);
        loadOrders(true);
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        super.onRefresh(view);
        loadOrders(false);
    }

    @Override
    public void onOrderChangeSuccess() {
        // Any order-related change reloads from page 1, discarding appended pages and the scroll
        // position.
        loadOrders(false);
    }

    @Override
    public void onOrderReceiveChangeSuccess() {
        loadOrders(false);
    }

    @Override
    public void onOrderInvoiceChangeSuccess() {
        loadOrders(false);
    }

    @Override
    public void onOrderRefundChangeSuccess() {
        loadOrders(false);
    }

    @Override
    public void onItemClick(ViewHolder onViewHolder, PopItemData item, int position) {
        setTitle(item.title);
        // The group is switched and reloaded from page 1; the existing filter and sort stay in
        // effect.
        groupId = item.id;
        loadOrders(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saved so the next time this screen opens it restores the same group.
        SaleIncrementStore.getPreferences().putLong(findEmptyViews(), groupId);
    }

    protected String findEmptyViews() {
        // Preferences key under which groupId is stored and read.
        return "crm_sale_order_group";
    }
}

/*
 * Shows a paged list of customers with a sort menu and a filter menu above it, plus add and search
 * actions in the toolbar. initView connects the list to customerList and loads page 1.
 * Pull-to-refresh, a new sort, a new filter and customer change notifications all reset pageIndex
 * to 1 and call loadCustomers, while load-more asks for pageIndex as it stands. loadCustomers
 * builds a request from sortList and filterParams and sends page 1 replies to showCustomers and
 * later pages to appendCustomers, and those two advance pageIndex. The activity registers with
 * CustomerDataManager in onCreate and unregisters in onDestroy.
 */
package com.xm258.drp.controller.ui.activity.customer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.CustomerCreateActivity;
import com.xm258.crm2.sale.interfaces.notify.CustomerChangeListener;
import com.xm258.crm2.sale.interfaces.notify.CustomerIncrementListener;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.drp.controller.adapter.item.CustomerAdapter;
import com.xm258.drp.manager.dataManager.DRPCustomerDataManager;
import com.xm258.drp.model.bean.DRPCustomerListResponse;
import com.xm258.drp.model.request.DRPCustomerListRequest;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.view.EmptyView;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuPanel;
import com.xm258.view.dropdownmenu.interfaces.ViewFilterFinish;
import com.xm258.view.dropdownmenu.submenu.vo.TabBean;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DRPCustomerListActivity extends EasyActionBarActivity implements Toolbar.OnMenuItemClickListener, CustomerChangeListener, CustomerIncrementListener {
    @BindView(R.id.conditionView)
    ConditionView conditionView;
    @BindView(R.id.overscroll_layout)
    OverScrollLayout overScrollLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.condition_layout)
    LinearLayout condition_layout;

    /**
     * Holds one sort criterion at a time: initData seeds it with the default and applySort clears
     * it before adding the new one.
     */
    private List<ConditionSoreModel> sortList = new ArrayList<>();
    /**
     * Latest selection from the filter panel, replaced whole each time the panel finishes;
     * loadCustomers reads only the order_count and arrears_amount keys.
     */
    private Map<String, Object> filterParams = new HashMap<>();
    /**
     * Backing list shared with the adapter created in initView; it is cleared and refilled in
     * place so the adapter keeps the same reference.
     */
    private List<DRPCustomerListResponse.DataBean> customerList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, becomes 2 after a non-empty first page and grows by
     * one for each non-empty appended page, so a failed or empty load leaves it where it was.
     */
    private int pageIndex = 1;

    @Override
    public int onCreate() {
        // Registering before the layout is returned lets change and increment notifications reach
        // onCustomerChangeSuccess and onCustomerIncrementComplete; onDestroy removes the
        // registration.
        CustomerDataManager.getInstance().register(this);
        return R.layout.activity_drp_customlist;
    }

    @Override
    public void initData() {
        // Seeds the sort with defaultSortModel, so the first request is ordered by update_time
        // descending unless a subclass overrides that method.
        sortList.add(defaultSortModel());
    }

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    @Override
    public void initView() {
        OverScrollHelper.setup(overScrollLayout);
        setupConditionView();
        barInflateMenu(R.menu.menu_right);
        // The add item stays visible only when the permission manager returns its allow value for
        // this operation id.
        getMenu().findItem(R.id.crm_add).setVisible((PermissionDataManager.getInstance().hasOperationPermissionForId(7150L) == PermissionDataManager.sPermissionAllow));
        emptyView.setRetryMethod(this, "refresh");
        setTitle("客户");
        barSetOnMenuItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps customerList directly, so showCustomers and appendCustomers change the
        // rows by mutating that list.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(this, customerList);
        // createItemDelegate is a hook that lets a subclass configure the row delegate before it
        // is attached.
        adapter.addItemViewDelegate(createItemDelegate());
        recyclerView.setAdapter(adapter);

        // The loading indicator shown here is dismissed by both the success path and the failure
        // path in loadCustomers.
        showLoading();
        loadCustomers(pageIndex);
    }

    @Override
    public void initListener() {
        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1; onLoading reuses pageIndex, which already points
                // at the next page not yet fetched.
                pageIndex = 1;
                loadCustomers(pageIndex);
            }

            @Override
            public void onLoading() {
                loadCustomers(pageIndex);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomerDataManager.getInstance().unregister(this);
    }

    protected ItemViewDelegate createItemDelegate() {
        return new CustomerAdapter(this, null);
    }

    private void setupConditionView() {
        List<TabBean> tabs = SaleTabUtils.getCustomerConditionTabs();
        ArrayList<View> contents = new ArrayList<>();
        MenuPanel sortPanel = createSortPanel();
        SubMenuPanel filterPanel = createFilterPanel();
        contents.add(sortPanel);
        contents.add(filterPanel);
        conditionView.setTabs(tabs, contents);
    }

    private void loadCustomers(final int page) {
        final DRPCustomerListRequest request = new DRPCustomerListRequest();
        request.setPage(page);
        // An empty sort list leaves the sort unset on the request.
        if (!ListUtils.isEmpty(sortList)) {
            request.setSort(sortList);
        }
        // A present filter value is read as a long, raised by one and narrowed to int, so a stored
        // 0 is sent as 1 and a stored 3 as 4. An absent key sends null. The cast throws if the
        // stored value is not a Long.
        request.setOrder_count(filterParams.get("order_count") != null ? (int) ((long) filterParams.get("order_count") + 1) : null);
        // Search type 11 is the same type the search screen uses for its DRP customer mode.
        request.setSearch_type(11);
        request.setArrears_amount(filterParams.get("arrears_amount") != null ? (int) ((long) filterParams.get("arrears_amount") + 1) : null);

        DRPCustomerDataManager.getInstance().getCustomerList(request, new DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                DRPCustomerListResponse response = (DRPCustomerListResponse) obj;
                onPageLoaded(response);
            }

            // The captured page parameter, not pageIndex, decides whether to replace or append, so
            // the reply is routed by the page actually requested.
            public void onPageLoaded(DRPCustomerListResponse response) {
                if (page == 1) {
                    showCustomers(response.getData());
                } else {
                    appendCustomers(response.getData());
                }
                dismissLoading();
            }

            @Override
            public void onFail(String errmsg) {
                super.onFail(errmsg);
                ToastUtils.show(errmsg);
                // On failure pageIndex is left unchanged, so the next refresh or load-more asks
                // for the same page again.
                if (page == 1) {
                    overScrollLayout.finishRefresh();
                } else {
                    overScrollLayout.finishLoading(false);
                }
                dismissLoading();
            }
        });
    }


    /**
     * 展示客户列表
     */
    private void showCustomers(List<DRPCustomerListResponse.DataBean> data) {
        // Page 1 replaces the whole list, and pageIndex moves to 2 only when the page had rows.
        customerList.clear();
        if (data != null && data.size() > 0) {
            customerList.addAll(data);
            pageIndex = 2;
        }
        // The empty message appears only when the list is still empty after the replacement.
        if (customerList.size() == 0) {
            emptyView.showMessage("暂无客户记录", R.mipmap.search_no_record_gray);
        }
        overScrollLayout.finishRefresh();
    }

    /**
     * 追加展示客户
     */
    private void appendCustomers(List<DRPCustomerListResponse.DataBean> data) {
        // A non-empty page advances pageIndex, for example from 3 to 4, and ends loading with
        // false; an empty or null page ends loading with true and leaves pageIndex as is.
        if (data != null && data.size() > 0) {
            customerList.addAll(data);
            pageIndex += 1;
            overScrollLayout.finishLoading(false);
        } else {
            overScrollLayout.finishLoading(true);
        }
        if (customerList.size() == 0) {
            emptyView.showMessage("暂无客户记录", R.mipmap.search_no_record_gray);
        }
    }


    /**
     * 客户默认排序
     *
     * @return 默认的排序值
     */
    protected ConditionSoreModel defaultSortModel() {
        // Subclasses may override this; createSortPanel looks up its field name to preselect the
        // matching row.
        return new ConditionSoreModel("update_time", "desc");
    }

    /**
     * 应用新的排序
     * @param sortModel 排序值
     */
    protected void applySort(ConditionSoreModel sortModel) {
        // Replacing rather than adding keeps a single sort criterion; then the menus close and the
        // list reloads from page 1.
        sortList.clear();
        sortList.add(sortModel);
        conditionView.closeMenus();
        pageIndex = 1;
        loadCustomers(pageIndex);
    }

    /**
     * 创建排序视图
     */
    protected MenuPanel createSortPanel() {
        // The three arrays are parallel: row i of slist is sent as sore_keys[i] with
        // sore_values[i].
        String[] slist = {"创建日期由近到远", "创建日期由远到近", "修改日期由近到远",
                "修改日期由远到近", "待收金额由多到少", "待收金额由少到多"};
        final String[] sore_keys = new String[]{"insert_time", "insert_time",
                "update_time", "update_time", "arrears_amount", "arrears_amount"};
        final String[] sore_values = new String[]{"desc", "asc", "desc", "asc",
                "desc", "asc"};

        List<String> slist_list = Arrays.asList(sore_keys);
        // indexOf returns the first match, so the default update_time maps to index 2, the row for
        // update_time desc. A field name absent from sore_keys gives -1.
        long index = slist_list.indexOf(defaultSortModel().field_name);
        MenuPanel sortPanel = new MenuPanel(this);
        sortPanel.setDefaultValue("sore", index);
        sortPanel.setItems(SaleManager.getInstance().getCooperatorDataManager().buildArrayMenu(slist, "sore"));
        sortPanel.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> filter) {
                // The panel reports the chosen row under the key "sore" as a value whose text
                // parses as an int; for example 4 selects arrears_amount with desc.
                int sel = Integer.valueOf(filter.get("sore").toString());
                String name = sore_keys[sel];
                String score = sore_values[sel];
                applySort(new ConditionSoreModel(name, score));
            }
        });
        return sortPanel;
    }

    protected SubMenuPanel createFilterPanel() {
        String[] filter_keys = new String[]{"销售次数", "待收金额"};
        // Each top-level menu carries its request key, order_count or arrears_amount, and its four
        // child options get ids 0 to 3 in display order.
        String[] submenu_keys = new String[]{"order_count", "arrears_amount"};
        String[][] submenu_values = new String[][]{{"0次", "1-2次", "3-5次", "5次以上"},
                {"1,000元以下", "1,000-5,000元", "5,000-10,000元", "10,000元以上"}};
        SubMenuPanel subPanel = new SubMenuPanel(this);

        List<MenuBean> subMenuList = new ArrayList<>();
        for (int i = 0; i < filter_keys.length; i++) {
            MenuBean menu = new MenuBean(Long.valueOf(i), filter_keys[i], "",
                    submenu_keys[i]);
            List<MenuBean> childMenu = new ArrayList<>();
            for (int j = 0; j < submenu_values[i].length; j++) {
                MenuBean submenuBean = new MenuBean(Long.valueOf(j),
                        submenu_values[i][j],
                        MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK
                                .toString(), submenu_keys[i]);
                childMenu.add(submenuBean);
            }
            menu.setChildMenu(childMenu);
            subMenuList.add(menu);
        }

        subPanel.setItems(subMenuList);
        // 设置过滤条件
        subPanel.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> filter) {
                // The whole map is replaced, so a key missing from the new selection drops that
                // filter from the next request.
                filterParams = filter;
                conditionView.closeMenus();
                pageIndex = 1;
                loadCustomers(pageIndex);
            }
        });

        return subPanel;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.crm_add:
                CustomerCreateActivity.start(this);
                break;
            case R.id.crm_search:
                DRPCustomerSearchActivity.start(this, false, null);
                break;
        }
        // Every click, handled or not, is reported as not consumed.
        return false;
    }

    @Override
    public void onCustomerChangeSuccess() {
        // Any customer change reloads from page 1, which discards the pages appended so far.
        pageIndex = 1;
        loadCustomers(pageIndex);
    }

    @Override
    public void onCustomerIncrementComplete() {
        pageIndex = 1;
        loadCustomers(pageIndex);
    }
}

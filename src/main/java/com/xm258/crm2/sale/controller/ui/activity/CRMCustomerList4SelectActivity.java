/*
 * Shows a paged customer list for picking one or several customers, and hands the picks back
 * through a static listener set by start. Setup loads the customer groups and drops the
 * subordinates' group when the user has none. It then takes the selected group as the title and
 * the filter, and requests page one. Search text, group picks, refresh and load-more all go
 * through loadCustomers, which shares pageInfo with the list callback. The callback merges pages
 * into customers and restores selection marks, which the confirm click later collects.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import com.xm258.R;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import butterknife.OnClick;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.CustomerMultiSelectDelegate;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.CustomerSingleBean;
import com.xm258.crm2.sale.model.request.CustomerListGetRequest;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.pop.PopCenterView;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.user.model.UserDataManager;
import com.xm258.view.PullLayoutView;
import com.xm258.view.SearchEditText;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CRMCustomerList4SelectActivity extends CRMListActivity implements
        Toolbar.OnMenuItemClickListener, View.OnClickListener, PopCenterView.PopViewItemClickListener{

    /**
     * Static so that start can hand the listener over without putting it in the Intent. It is
     * shared by all instances and set to null after a successful confirm, so it fires at most once
     * per start.
     */
    protected static CustomerChooseListener chooseListener;

    /**
     * Holds every loaded page: page 1 replaces it and later pages append. The confirm click and
     * the selection carry-over both read their picks from this list.
     */
    protected List<BaseCustomerModel> customers = new ArrayList<>();
    protected List<PopItemData> groupItems = new ArrayList<>();

    /**
     * Ids to mark as selected on the first non-empty page; the field is nulled once they have been
     * applied.
     */
    protected List<Long> preSelectedIds;
    protected List<BaseCustomerModel> selectedCustomers;
    protected// 选择方式
    ChooseType chooseType;
    /**
     * -1 means no group filter is sent; any other value is copied into request.group_id.
     */
    protected// 群组id
    long groupId = -1;
    protected String searchKeyword = "";

    protected// 选择适配器
    CustomerMultiSelectDelegate selectType;

    /**
     * Opens the screen. The listener goes into the static field rather than the Intent.
     * preSelectedCustomers must be Serializable (an ArrayList is) or the cast throws
     * ClassCastException; null passes through as a null extra.
     */
    public static void start(Context context, ChooseType chooseType,
                              List<Long> preSelectedCustomers,
                              CustomerChooseListener listener) {
        chooseListener = listener;
        Intent intent = new Intent(context, CRMCustomerList4SelectActivity.class);
        intent.putExtra("CHOOSE_MODE", chooseType);
        intent.putExtra("PRE_SELECTED_CUSTOMER", (Serializable) preSelectedCustomers);
        context.startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    protected void bindExtraViews() {
        setRefreshEnabled(false);
        initToolbar(0, "全部客户", this);
        SearchEditText edtSearch = (SearchEditText) findViewById(com.xm258.R.id.conversation_session_search);
        edtSearch.setFocusable(true);
        edtSearch.setClickable(true);
        edtSearch.setHint("按客户名称搜索");
        edtSearch.requestFocus();
        edtSearch.addTextChangedListener(searchWatcher);

        addRightItemText("确定", this);

        // The delegate wraps adapter and receives the keyword from searchWatcher. With chooseType
        // SINGLE it is told to allow one selection; any other value, null included, leaves its
        // default mode.
        selectType = new CustomerMultiSelectDelegate(adapter);
        if (chooseType == ChooseType.SINGLE) {
            selectType.setSingleSelect(true);
        }
        addItemDelegate(selectType);

        setupViews();
    }

    @Override
    protected void onPrepareView() {
        // Reads back the extras written by start. Class.cast accepts null, so a missing extra
        // leaves the field null.
        Serializable type = getIntent().getSerializableExtra("CHOOSE_MODE");
        chooseType = ChooseType.class.cast(type);

        Serializable selected = getIntent().getSerializableExtra("PRE_SELECTED_CUSTOMER");
        preSelectedIds = List.class.cast(selected);
    }

    @Override
    protected void bindExtraData() {

    }

    protected void setupViews() {
        CustomerGroupManager.getInstance().getGroups(new DataCallback<List<CustomerGroupModel>>() {
            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                ToastUtils.show(errMsg);
            }

            @Override
            public void onSuccess(List<CustomerGroupModel> data) {
                handleGroups(data);
            }

            public void handleGroups(List<CustomerGroupModel> groups) {
                // With a null or empty group list nothing further runs here, so setup makes no
                // customer request.
                if (!ListUtils.isEmpty(groups)) {
                    UserDataManager.getInstance().hasSubordinate(UserManager
                            .getInstance().getUserId(), new DMListener<Boolean>() {

                        @Override
                        public void onError(String error) {
                            DMListener.super.onError(error);
                        }

                        @Override
                        public void onFinish(Boolean aBoolean) {
                            handleSubordinate(aBoolean);
                        }

                        public void handleSubordinate(Boolean data) {
                            // without subordinates, the subordinates' group is hidden
                            if (!data){
                                // Removes only the first group whose group_type is 3, editing the
                                // passed-in list before it is turned into popup items.
                                for (int i=0;i<groups.size();i++){
                                    if (groups.get(i).group_type == 3){
                                        groups.remove(i);
                                        break;
                                    }
                                }
                            }
                            // Items are built against the current groupId, which is -1 on the
                            // first run. The first item flagged selected then becomes the title
                            // and the filter for the first load.
                            groupItems = SaleModelConverter
                                    .buildGroupPopItems(groupId, groups);
                            for (PopItemData item : groupItems) {
                                if (item.selected) {
                                    setTitle(item.title);
                                    groupId = item.id;
                                    break;
                                }
                            }
                            getTitleIcon().setVisibility(View.VISIBLE);
                            // First load: page 1 with no name condition.
                            loadCustomers(null, false);
                        }
                    });

                }

            }
        });
    }

    @OnClick(R.id.toolbar_title_view)
    public void showWindow() {
        // Anchors the group popup at toolbar with the items built in setupViews; until those
        // arrive, groupItems is the empty initial list.
        PopCenterView popCenterView = new PopCenterView(this);
        popCenterView.show(toolbar, groupItems,
                this);
    }

    @Override
    public void onItemClick(ViewHolder holder, PopItemData item, int position) {
        // Switches the group and reloads from page 1, keeping the current search text as a name
        // condition.
        item.selected = true;
        setTitle(item.title);
        groupId = item.id;
        loadCustomers(buildNameCondition(searchKeyword), false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected int getHeadLayoutRes() {
        // The head layout supplies the search box that bindExtraViews looks up by id.
        return com.xm258.R.layout.view_search_layout;
    }

    @Override
    protected int getFooterLayoutRes() {
        return 0;
    }

    @Override
    protected int getConditionLayoutRes() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Does nothing if the listener was never set or has already been used. An empty pick list
        // only shows a toast and keeps the screen open. A non-empty list is delivered, then the
        // listener is cleared and the screen finished.
        if (chooseListener != null) {
            selectedCustomers = SaleTabUtils.filterSelected(customers);
            if (ListUtils.isEmpty(selectedCustomers)) {
                ToastUtils.show("请选择客户");
            } else {
                chooseListener.onChoose(selectedCustomers);
                chooseListener = null;
                finish();
            }
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s1, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s1, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s1) {
            // Every text change reloads page 1 and passes the trimmed keyword to the delegate.
            // Whitespace-only text trims to empty, so no name condition is sent.
            searchKeyword = s1.toString().trim();
            selectType.setKeyword(searchKeyword);
            loadCustomers(buildNameCondition(searchKeyword), false);
        }
    };

    protected void loadCustomers(List<ConditionFilterModel> conditions,
                                 boolean isLoadMore) {
        // A fresh load resets page to 1 and identity to 0. Load-more advances the page before the
        // request, and the callback steps it back on failure or on an empty page.
        if (!isLoadMore) {
            showLoadingIfEmpty();
            pageInfo.page = 1;
            pageInfo.identity = 0L;
        } else {
            pageInfo.page += 1;
        }
        // Page size is fixed at 20, and the hasMore check in the callback uses the same figure.
        pageInfo.limit = 20;
        // setupHeadPanel and requestCustomers are protected, so a subclass can change the base
        // request or the data source.
        CustomerListGetRequest request = setupHeadPanel();
        if (groupId != -1) {
            request.group_id = groupId;
        }
        // Null conditions leave whatever the request was built with.
        if (conditions != null) {
            request.conditions = conditions;
        }
        request.page_info = pageInfo;
        requestCustomers(request, customerListCallback);
    }

    protected CustomerListGetRequest setupHeadPanel() {
        CustomerListGetRequest request = new CustomerListGetRequest(1);
        return request;
    }

    protected void requestCustomers(CustomerListGetRequest request,
                                    DataCallback<CommonListBean<CustomerSingleBean>> callback) {
        CustomerDataManager.getInstance().getCustomerList(request, callback);
    }

    private DataCallback<CommonListBean<CustomerSingleBean>> customerListCallback = new DataCallback<CommonListBean<CustomerSingleBean>>() {
        @Override
        public void onFail(String errMsg) {
            super.onFail(errMsg);
            ToastUtils.show(errMsg);
            // Undoes the page advance from a failed load-more, so the next attempt asks for the
            // same page; page 1 is never lowered.
            if (pageInfo.page > 1) {
                pageInfo.page -= 1;
            }
        }

        @Override
        public void onSuccess(CommonListBean<CustomerSingleBean> data) {
            handleCustomerList(data);
        }

        public void handleCustomerList(CommonListBean<CustomerSingleBean> data) {
            // The identity from the response is kept in pageInfo and sent with the next page
            // request.
            pageInfo.identity = data.identity;
            // An empty later page steps the page back, so the next load-more asks for that page
            // number again.
            if (ListUtils.isEmpty(data.list) && pageInfo.page > 1) {
                pageInfo.page -= 1;
            }

            List<BaseCustomerModel> models = new ArrayList<>();
            for (CustomerSingleBean bean : data.list) {
                models.add(bean.transform());
            }


             if (!ListUtils.isEmpty(models)) {
                 // Selection marks are restored in one of two ways. On the first non-empty page,
                 // the ids from start are marked status 1 and then dropped. After that, models
                 // matching a pick already in customers are marked, so reloading for a new search
                 // or group keeps earlier picks.
                 if (!ListUtils.isEmpty(preSelectedIds)) {
                     for (int i = 0; i < models.size(); i++) {
                         if (preSelectedIds.contains(models.get(i).id)) {
                            models.get(i).status = 1;
                         }
                     }
                     preSelectedIds = null;
                }else{
                     selectedCustomers = SaleTabUtils.filterSelected(customers);
                     if (!ListUtils.isEmpty(selectedCustomers)) {
                         for(int i = 0; i < models.size(); i++) {
                             for (BaseCustomerModel selected : selectedCustomers) {
                                 if (selected.id == models.get(i).id) {
                                     models.get(i).status = 1;
                                 }
                             }
                         }
                     }
                 }
             }
            // Page 1 replaces the list and scrolls to the top; other pages append and rebind the
            // whole list.
            if (pageInfo.page == 1) {
                customers.clear();
                customers.addAll(models);
                setDataAndScroll(customers, 0);
            } else {
                customers.addAll(models);
                setData(customers);
            }

            // 是否加载更多
            boolean hasMore = data.total_count > pageInfo.page * 20 ? true : false;
            // Example: total_count 45 gives more after page 2 (45 > 40) but not after page 3 (45 >
            // 60 is false).
            finishRefresh(hasMore);
        }
    };

    /**
     * Returns null for a null or empty name, which loadCustomers treats as no condition. Otherwise
     * it returns a one-element list that filters the name field with the code 3 as given.
     */
    private List<ConditionFilterModel> buildNameCondition(String name) {
        List<ConditionFilterModel> conditions = null;
        if (!TextUtils.isEmpty(name)) {
            conditions = new ArrayList<>();
            conditions.add(new ConditionFilterModel("name", name, 3));
        }
        return conditions;
    }

    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        super.onLoadMore(pullLayoutView);
        // Load-more keeps the searched name; refresh sends no name condition.
        loadCustomers(buildNameCondition(searchKeyword), true);
    }

    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {
        super.onRefresh(pullLayoutView);
        // Restarts at page 1 with the group filter still applied, even while searchKeyword is
        // non-empty.
        loadCustomers(null, false);
    }

    /**
     * Passed through the Intent as a Serializable extra; SINGLE switches the delegate to single
     * selection.
     */
    public enum ChooseType implements Serializable {
        SINGLE, MULTI
    }

    /**
     * Receives the non-empty pick list when the user confirms.
     */
    public interface CustomerChooseListener {

        void onChoose(List<BaseCustomerModel> customers);
    }
}

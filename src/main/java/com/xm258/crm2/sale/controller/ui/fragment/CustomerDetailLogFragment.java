/*
 * Sales log list for one customer's detail page: a filter header row followed by either the
 * fetched log entries or an empty placeholder. The customer id comes from the arguments that
 * newInstance builds. loadData requests logs from CustomerDataManager using that id, getListType
 * and the current condition filters, then swaps the results into the adapter's dataList. The
 * fragment registers as a listener with seven data managers in onPostViewSetup and unregisters in
 * onReleaseResources; every change notification, filter change or refresh reloads the whole list.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.constant.CustomerLogSortModelOption;
import com.xm258.crm2.sale.controller.type.CustomerDetailBaseType;
import com.xm258.crm2.sale.controller.type.CustomerDetailLogFilterType;
import com.xm258.crm2.sale.controller.type.CustomerLogDelegate;
import com.xm258.crm2.sale.interfaces.notify.ActiveIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.BizChanceIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.ContactIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.CustomerIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.ExecutionIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.FeeApproveChangeListener;
import com.xm258.crm2.sale.interfaces.notify.FeeChangeListener;
import com.xm258.crm2.sale.interfaces.notify.OrderIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.ExecutionDataManager;
import com.xm258.crm2.sale.manager.dataManager.FeeDataManager;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.CustomerLogBean;
import com.xm258.crm2.sale.model.request.CustomerLogRequest;
import com.xm258.crm2.sale.model.vo.CRMEmptyTypeModel;
import com.xm258.crm2.sale.model.vo.LogConditionHeadModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情: 日志大列表
 */

public class CustomerDetailLogFragment extends BaseCustomerDetailFragment implements
        CustomerDetailLogFilterType.OnCustomerLogSortConditionChangeListener,
        ActiveIncrementListener,
        BizChanceIncrementListener,
        ContactIncrementListener,
        CustomerIncrementListener,
        ExecutionIncrementListener,
        FeeApproveChangeListener,
        FeeChangeListener,
        OrderIncrementListener {

    /**
     * Holds exactly the log entries currently placed in dataList, so showLogs can remove the
     * previous batch before adding a new one.
     */
    protected List<CustomerLogBean> logs = new ArrayList<>();
    /**
     * Null means no filtering. The value is rebuilt by onCustomerLogSortConditionChange and sent
     * unchanged with every request.
     */
    protected List<ConditionFilterModel> conditionFilters;

    /**
     * Created on the first empty result and reused afterwards, so removing it from dataList
     * matches the same instance.
     */
    protected CRMEmptyTypeModel emptyModel;

    public static CustomerDetailLogFragment newInstance(long id) {
        // The id travels in the arguments bundle so initData can read it back when the fragment is
        // set up.
        Bundle bundle = new Bundle();
        bundle.putLong(customerIdKey, id);
        CustomerDetailLogFragment fragment = new CustomerDetailLogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onPostViewSetup() {
        // Each manager registered here is unregistered in onReleaseResources, so the two lists
        // must stay in step.
        CustomerDataManager.getInstance().register(this);
        ContactDataManager.getInstance().register(this);
        ExecutionDataManager.getInstance().register(this);
        ActiveManager.getInstance().register(this);
        OrderDataManager.getInstance().register(this);
        BizChanceDataManager.getInstance().register(this);
        FeeDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        CustomerDataManager.getInstance().unregister(this);
        ContactDataManager.getInstance().unregister(this);
        ExecutionDataManager.getInstance().unregister(this);
        ActiveManager.getInstance().unregister(this);
        OrderDataManager.getInstance().unregister(this);
        BizChanceDataManager.getInstance().unregister(this);
        FeeDataManager.getInstance().unregister(this);
    }

    @Override
    protected void bindLayout(View layout) {
        // The head model is added first so it stays ahead of the logs and the empty placeholder,
        // which showLogs only appends after it.
        dataList.add(new LogConditionHeadModel());
        rv_main_list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Reads the id that newInstance stored under customerIdKey.
        customerId = getArguments().getLong(customerIdKey);
    }

    @Override
    protected void addHeaderDelegate() {
        CustomerDetailLogFilterType filterType = new CustomerDetailLogFilterType(context, this);
        // getLogFilterType lets subclasses choose the header's filter kind; this class uses SALE.
        filterType.setFilterType(getLogFilterType());
        adapter.addItemViewDelegate(filterType);
    }

    @Override
    protected CustomerDetailBaseType createItemType() {
        return new CustomerLogDelegate();
    }

    protected CustomerDetailLogFilterType.FilterType getLogFilterType() {
        return CustomerDetailLogFilterType.FilterType.SALE;
    }

    @Override
    protected void loadData() {

        CustomerLogRequest request = new CustomerLogRequest();
        request.customer_id = customerId;
        request.type = getListType();
        request.conditions = conditionFilters;
        showLoading();
        // Both callbacks hide the loading indicator and end the refresh. Success replaces the
        // list; failure shows the message as a toast and does not touch the list in this method.
        CustomerDataManager.getInstance().getCustomerLogs(request, new DataCallback<List<CustomerLogBean>>() {
            @Override
            public void onSuccess(List<CustomerLogBean> logModels) {
                hideLoading();
                showLogs(logModels);
                finishRefresh();
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                super.onFail(msg);
                ToastUtils.show(msg);
                finishRefresh();
            }
        });
    }

    @Override
    public void refreshData() {
        loadData();
    }

    @Override
    protected int getListType() {
        // Sent as request.type; subclasses can override it to request a different list.
        return 1;
    }

    protected void showLogs(List<CustomerLogBean> logModels) {
        // Old logs and any empty placeholder are removed first, so the header row stays and
        // results do not pile up across reloads.
        dataList.removeAll(logs);
        dataList.remove(emptyModel);
        logs.clear();
        // An empty result shows the single placeholder instead of any logs.
        if (ListUtils.isEmpty(logModels)) {
            if (emptyModel == null) {
                emptyModel = new CRMEmptyTypeModel(R.drawable.search_no_record_gray,"暂无日志记录");
            }
            dataList.add(emptyModel);
        } else {
            logs.addAll(logModels);
            dataList.addAll(logs);
        }
        // A full refresh is used because items are removed and added at several positions in
        // dataList.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCustomerLogSortConditionChange(long start, CustomerLogSortModelOption logOption) {

        // A start of zero with no module option clears the filters entirely, so the next request
        // goes out unfiltered.
        if (start == 0 && logOption == null) {
            conditionFilters = null;
        } else {
            conditionFilters = new ArrayList<>();
            // A nonzero start adds an insert_time condition. For example, a start t with LogOrder
            // yields two conditions: insert_time t and active_module 3.
            if (start != 0) {
                ConditionFilterModel timeFilter = new ConditionFilterModel("insert_time", start, 1);
                conditionFilters.add(timeFilter);
            }
            if (logOption != null) {
                ConditionFilterModel moduleFilter = new ConditionFilterModel();
                moduleFilter.field_name = "active_module";
                moduleFilter.type = 1;
                // Each option maps to a fixed active_module value, from 1 for LogCustomer through
                // 7 for LogFee.
                switch (logOption) {
                    case LogCustomer:
                        moduleFilter.value = 1;
                        break;
                    case LogContact:
                        moduleFilter.value = 2;
                        break;
                    case LogOrder:
                        moduleFilter.value = 3;
                        break;
                    case LogExecution:
                        moduleFilter.value = 4;
                        break;
                    case LogActive:
                        moduleFilter.value = 5;
                        break;
                    case LogBusiness:
                        moduleFilter.value = 6;
                        break;
                    case LogFee:
                        moduleFilter.value = 7;
                        break;
                    default:
                        moduleFilter = null;
                        break;
                }
                conditionFilters.add(moduleFilter);
            }
        }
        // Reloads immediately with the new filters.
        loadData();
    }


    /**
     * The change notifications below only reload the full list; none of them applies its change
     * incrementally.
     */
    @Override
    public void onCustomerIncrementComplete() {
        loadData();
    }

    @Override
    public void onOrderIncrementComplete() {
        loadData();
    }

    @Override
    public void onContactIncrementComplete() {
        loadData();
    }

    @Override
    public void onActiveIncrementComplete() {
        loadData();
    }

    @Override
    public void onActiveCommentIncrementComplete() {
        loadData();
    }

    @Override
    public void onActivePraiseIncrementComplete() {
        loadData();
    }

    @Override
    public void onExecutionIncrementComplete() {
        loadData();
    }

    @Override
    public void onExecutionCommentIncrementComplete() {
        loadData();
    }

    @Override
    public void onExecutionPraiseIncrementComplete() {
        loadData();
    }

    @Override
    public void onBizChanceIncrementSuccess() {
        loadData();
    }

    @Override
    public void onFeeChange(Type type) {
        loadData();
    }

    @Override
    public void onFeeApproveChange() {
        loadData();
    }
}

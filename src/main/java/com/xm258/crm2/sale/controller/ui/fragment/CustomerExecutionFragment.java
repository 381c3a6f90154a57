/*
 * Shows a customer's execution records below a filter header row. Records load either through
 * ExecutionDataManager (the listType 1 path, form class 11) or from ServiceExecutionDataManager's
 * database loaders (listType 2, form class 21). loadData first reloads the list for the current
 * listType and then starts six increment syncs that pass no callbacks. The fragment registers with
 * ExecutionDataManager as an ExecutionIncrementListener: onExecutionIncrementComplete reloads the
 * list, while the comment and praise callbacks only redraw it. A filter change stores the
 * condition for every later load, and each loader callback drops results whose source doesn't
 * match listType.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.CustomerDetailBaseType;
import com.xm258.crm2.sale.controller.type.CustomerDetailExecutionFilterType;
import com.xm258.crm2.sale.controller.type.CustomerFollowedMethodDelegate;
import com.xm258.crm2.sale.controller.ui.activity.ExecutionDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.ExecutionIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.ExecutionDataManager;
import com.xm258.crm2.sale.model.loader.ExecutionLoader;
import com.xm258.crm2.sale.model.vo.CRMEmptyTypeModel;
import com.xm258.crm2.sale.model.vo.CusDelExecutionFilterModel;
import com.xm258.crm2.sale.model.vo.ExecutionModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.activity.ServiceExecutionDetailActivity;
import com.xm258.crm2.service.model.manager.ServiceExecutionDataManager;
import com.xm258.general.model.UserConfigDataManager;

import java.util.ArrayList;
import java.util.List;

public class CustomerExecutionFragment extends ThemeFragment implements CustomerDetailExecutionFilterType.ExecutionFilterConditionChangeListener, ExecutionIncrementListener {

    /**
     * Rows shown from the last load, kept so showExecutions can remove exactly these from dataList
     * before adding the new ones.
     */
    protected List<ExecutionModel> executions = new ArrayList<>();

    protected CustomerDetailExecutionFilterType filterType;
    /**
     * Null until the filter header reports a change. While null, loads fetch unfiltered lists;
     * otherwise they pass its formId and timeMillis.
     */
    protected CustomerDetailExecutionFilterType.FilterCondition filterCondition;
    /**
     * Placeholder row made on the first empty result and reused afterwards, so the same instance
     * can be removed from dataList on the next load.
     */
    protected CRMEmptyTypeModel emptyModel;
    protected String label;

    protected long extraId;

    /**
     * Hook for subclasses; the value goes to both ExecutionDataManager loaders as their filter
     * flag.
     */
    protected boolean isFilterEnabled() {
        return true;
    }

    /**
     * Hook for subclasses; the value goes to both database loaders as their paging flag.
     */
    protected boolean isPagingDisabled() {
        return false;
    }

    /**
     * Defaults the customer type to Normal, which makes initData turn auto-loading on.
     */
    public static CustomerExecutionFragment newInstance(long customerId) {
        return newInstance(CRMDetailFragment.CustomerType.Normal, customerId);
    }

    /**
     * Type and id go into the arguments Bundle under the base keys, where initData reads them
     * back.
     */
    public static CustomerExecutionFragment newInstance(CRMDetailFragment.CustomerType customerType, long customerId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(customerTypeKey, customerType);
        bundle.putLong(customerIdKey, customerId);

        CustomerExecutionFragment fragment = new CustomerExecutionFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getListType() {
        // Reports type 1; the load and click paths compare listType against 1 and 2.
        return 1;
    }

    @Override
    protected void bindLayout(View view) {
        // The filter header model is added first, so it stays above the execution rows that
        // showExecutions adds and removes later.
        dataList.add(new CusDelExecutionFilterModel());
        this.rv_main_list.setAdapter(adapter);
    }

    @Override
    protected void addHeaderDelegate() {
        // The filter delegate receives this fragment as its condition-change listener, which
        // routes it to onExecutionFilterConditionChange.
        filterType = new CustomerDetailExecutionFilterType(context, this);

        // 默认选择类型
        filterType.setFormClassId(11);
        adapter.addItemViewDelegate(filterType);
    }

    /**
     * Subclasses can return another loader; the same object is passed as both arguments of the
     * item delegate.
     */
    protected ExecutionLoader addTabDelegate() {
        return new ExecutionLoader(this);
    }

    @Override
    protected CustomerDetailBaseType createItemType() {
        ExecutionLoader loader = addTabDelegate();
        CustomerFollowedMethodDelegate delegate = new CustomerFollowedMethodDelegate(loader, loader);
        // The boolean is copied when the delegate is made, so later changes to autoLoadEnabled
        // don't reach it; initData sets it false for Sea, White and Recycle customers.
        delegate.setShowDetail(autoLoadEnabled);
        return delegate;
    }

    @Override
    protected void loadData() {
        loadAllData();
    }

    protected boolean isExecutionVisible() {
        // Config values 0 and 2 count as visible; any other value, such as 1, turns off load-more
        // through isLoadMoreEnabled.
        int visible = UserConfigDataManager.getInstance().getExecutionVisible();
        return (visible == 0 || visible == 2) ? true : false;
    }

    @Override
    protected CustomerDetailBaseType.OnItemHoldViewClickListener createItemClickListener() {
        return new CustomerDetailBaseType.OnItemHoldViewClickListener() {

            @Override
            public void onClickItem(Object item, int position) {
                // Casting null succeeds, so the null check below still guards the use of target.
                final ExecutionModel target = (ExecutionModel) item;
                if (item != null) {
                    // Type 1 opens the sale execution detail and type 2 the service one; any other
                    // type ignores the click. Both pass the execution id and its method model id.
                    if (listType == 1) {
                        ExecutionDetailActivity.start(getContext(), target.id, target.getMethodModel().getId());
                    }
                    if (listType == 2) {
                        ServiceExecutionDetailActivity.startDetail(getContext(), target.id, target.getMethodModel().getId());
                    }
                }
            }
        };
    }

    @Override
    protected void onBeforeLoad() {
        // switch the filter to form class 11
        filterType.resetWithFormClassId(11);
        loadExecutionsFromServer();
    }

    @Override
    protected void onAfterLoad() {
        // switch the filter to form class 21
        filterType.resetWithFormClassId(21);
        loadExecutionsFromDb();
    }

    @Override
    protected void initData() {
        // If the arguments hold no type, customerType is null, the switch is skipped and
        // autoLoadEnabled keeps its earlier value.
        customerType = (CRMDetailFragment.CustomerType) getArguments().getSerializable(customerTypeKey);
        this.customerId = getArguments().getLong(customerIdKey);
        if (customerType != null) {
            switch (customerType) {
                // Sea, White and Recycle customers don't auto-load; Normal and any other type do.
                case Sea: {
                    this.autoLoadEnabled = false;
                    break;
                }
                case White: {
                    this.autoLoadEnabled = false;
                    break;
                }
                case Recycle: {
                    this.autoLoadEnabled = false;
                    break;
                }
                case Normal: {
                    this.autoLoadEnabled = true;
                    break;
                }
                default: {
                    this.autoLoadEnabled = true;
                    break;
                }
            }
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return isExecutionVisible();
    }

    @Override
    public void refreshData() {
        loadData();
    }

    @Override
    public void onItemSelected(Object item) {

    }

    private void loadAllData() {
        // The list reload starts before the increment syncs; each reports back through its own
        // callback.
        onDetailChanged();
        requestIncrements();
    }

    protected void requestIncrements() {
        // The cast on null selects the syncExecutions overload that takes a DataCallback. All six
        // calls pass no callback, so this method handles none of their results itself.
        ExecutionDataManager.getInstance().syncExecutions(customerId, (DataCallback) null);
        ExecutionDataManager.getInstance().syncExecutionComments(customerId, null);
        ExecutionDataManager.getInstance().syncExecutionPraises(customerId, null);

        ServiceExecutionDataManager.getInstance().getExecutionIncrement(customerId, null);
        ServiceExecutionDataManager.getInstance().getExecutionCommonIncrement(customerId, null);
        ServiceExecutionDataManager.getInstance().getExecutionPraiseIncrement(customerId, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDetailChanged() {
        // Only type 1 reads through ExecutionDataManager; every other type reads the database
        // loaders.
        if (listType == 1) {
            loadExecutionsFromServer();
        } else {
            loadExecutionsFromDb();
        }
    }

    private void loadExecutionsFromServer() {
        // With no filter chosen the whole list loads; otherwise the condition's formId and
        // timeMillis narrow it.
        if (filterCondition == null) {
            ExecutionDataManager.getInstance().loadExecutions(customerId, isFilterEnabled(), new DMListener<List<ExecutionModel>>() {
                @Override
                public void onFinish(List<ExecutionModel> models) {
                    handleExecutions(models);
                }

                public void handleExecutions(List<ExecutionModel> models) {
                    // listType is checked when the reply arrives, so a late server reply can't
                    // replace rows while the fragment shows type 2.
                    if (listType == 1) {
                        showExecutions(models);
                    }
                }
            });
        } else {
            ExecutionDataManager.getInstance().loadExecutionsByForm(customerId, filterCondition.formId, filterCondition.timeMillis, isFilterEnabled(), new DMListener<List<ExecutionModel>>() {
                @Override
                public void onFinish(List<ExecutionModel> models) {
                    handleExecutions(models);
                }

                public void handleExecutions(List<ExecutionModel> models) {
                    if (listType == 1) {
                        showExecutions(models);
                    }
                }
            });
        }
    }

    protected void loadExecutionsFromDb() {
        if (filterCondition == null) {
            ServiceExecutionDataManager.getInstance().loadExecutionFromDb(customerId, isPagingDisabled(), new DMListener<List<ExecutionModel>>() {
                @Override
                public void onFinish(List<ExecutionModel> list) {
                    handleExecutions(list);
                }

                public void handleExecutions(List<ExecutionModel> list) {
                    // Mirror of the server path: only type 2 accepts database rows.
                    if (listType == 2) {
                        showExecutions(list);
                    }
                }
            });
        } else {
            ServiceExecutionDataManager.getInstance().filterExecutionFromDB(customerId, filterCondition.formId, filterCondition.timeMillis, isPagingDisabled(), new DMListener<List<ExecutionModel>>() {
                @Override
                public void onFinish(List<ExecutionModel> list) {
                    handleExecutions(list);
                }

                public void handleExecutions(List<ExecutionModel> list) {
                    if (listType == 2) {
                        showExecutions(list);
                    }
                }
            });
        }
    }

    protected void showExecutions(List<ExecutionModel> models) {
        // The refresh indicator is ended first, even for empty results.
        finishRefresh();

        // Old rows and the placeholder are removed before adding, so repeated loads never stack,
        // and the filter header from bindLayout stays. Example: three old rows followed by an
        // empty reply leave the header plus one placeholder.
        dataList.removeAll(executions);
        dataList.remove(emptyModel);
        executions.clear();
        if (ListUtils.isEmpty(models)) {
            if (emptyModel == null) {
                emptyModel = new CRMEmptyTypeModel(R.drawable.search_no_record_gray, "暂无执行工作");
            }
            dataList.add(emptyModel);
        } else {
            executions.addAll(models);
            dataList.addAll(executions);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostViewSetup() {
        // Paired with the unregister in onReleaseResources; without that unregister the shared
        // manager would keep this fragment as a listener.
        ExecutionDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        ExecutionDataManager.getInstance().unregister(this);
    }

    @Override
    public void onExecutionIncrementComplete() {
        onDetailChanged();
    }

    @Override
    public void onExecutionCommentIncrementComplete() {
        // Comment and praise updates redraw the current rows without reloading the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onExecutionPraiseIncrementComplete() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onExecutionFilterConditionChange(CustomerDetailExecutionFilterType.FilterCondition condition) {
        this.filterCondition = condition;
        // Form class 11 reloads through ExecutionDataManager and 21 from the database; any other
        // id stores the condition without reloading.
        if (this.filterCondition.formClassId == 11) {
            loadExecutionsFromServer();
        } else if (this.filterCondition.formClassId == 21) {
            loadExecutionsFromDb();
        }
    }
}

/*
 * Shows a customer's follow-up records in the shared detail list, with an optional add row at the
 * top. initData turns the customer type and permission 7064 into autoLoadEnabled and
 * pullRefreshEnabled; bindLayout and onItemSelected use those flags to place the add row, and
 * createItemType and the click listener pass autoLoadEnabled on. loadData fires incremental syncs
 * with null callbacks, then reloads through onDetailChanged, which reads via ActiveManager when
 * listType is 1 and via ServiceActiveDataManager otherwise. Between onPostViewSetup and
 * onReleaseResources, the increment callbacks either reload or redraw the list. showActives swaps
 * out only the rows it added earlier, so the add row survives every reload.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.CustomerDetailBaseType;
import com.xm258.crm2.sale.controller.type.CustomerDetailHeadType;
import com.xm258.crm2.sale.controller.type.CustomerFollowedDelegate;
import com.xm258.crm2.sale.controller.ui.activity.ActiveCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.CRMActiveDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.ActiveIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.loader.ActivityLoader;
import com.xm258.crm2.sale.model.vo.CRMEmptyTypeModel;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.activity.ServiceActiveDetailActivity;
import com.xm258.crm2.service.model.manager.ServiceActiveDataManager;
import com.xm258.general.model.UserConfigDataManager;
import com.xm258.permission.data.PermissionDataManager;

import java.util.ArrayList;
import java.util.List;

public class CustomerActiveFragment extends ThemeFragment implements ActiveIncrementListener {

    /**
     * Stored in dataList as a plain String row; remove works by equals, so the same text must be
     * used to add the row and to take it out again.
     */
    protected String addText = "添加跟进记录";
    /**
     * Built on the first empty result and reused after that; showActives removes it before each
     * redraw, so dataList never holds more than one copy.
     */
    protected CRMEmptyTypeModel emptyModel;
    /**
     * The records this fragment last put into dataList, kept so the next load can take out exactly
     * those and leave the add row and any other rows alone.
     */
    protected List<FollowedModel> followedList = new ArrayList<>();

    /**
     * Both are set only from the selected DBCustomer in onItemSelected; before that, cooperatorIds
     * is null and ownerUid is 0.
     */
    protected String cooperatorIds;
    protected long ownerUid;

    public static CustomerActiveFragment newInstance(long customerId) {
        return newInstanceWithType(CRMDetailFragment.CustomerType.Normal, customerId);
    }

    public static CustomerActiveFragment newInstanceWithType(CRMDetailFragment.CustomerType customerType, long customerId) {
        // The type and id go into the arguments so initData can read them back; fragment arguments
        // are kept when the system recreates the fragment.
        Bundle args = new Bundle();
        args.putSerializable(customerTypeKey, customerType);
        args.putLong(customerIdKey, customerId);
        CustomerActiveFragment fragment = new CustomerActiveFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The listType checks below treat 1 as the ActiveManager list and 2 as the
     * ServiceActiveDataManager list.
     */
    @Override
    protected int getListType() {
        return 1;
    }

    // operation permission that allows adding follow-up records
    protected boolean hasCreatePermission() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7064L) == PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected void bindLayout(View view) {
        rv_main_list.setAdapter(adapter);
        // The add row is appended after the adapter is set, and only when initData turned pull
        // refresh on; for Normal customers, that depends on hasCreatePermission.
        if (pullRefreshEnabled) {
            showAddPlaceholder();
        }

    }

    @Override
    protected CustomerDetailBaseType createItemType() {
        // The same loader is passed as both delegate arguments. showDetail takes autoLoadEnabled
        // as it stands at creation, so it reflects whatever initData set before this call.
        ActivityLoader loader = addTabDelegate();
        CustomerFollowedDelegate delegate = new CustomerFollowedDelegate(loader, loader);
        delegate.setShowDetail(autoLoadEnabled);
        return delegate;
    }

    protected ActivityLoader addTabDelegate() {
        return new ActivityLoader(this);
    }

    @Override
    protected CustomerDetailBaseType.OnItemHoldViewClickListener createItemClickListener() {
        return new CustomerDetailBaseType.OnItemHoldViewClickListener() {
            @Override
            public void onClickItem(Object object, int position) {
                FollowedModel model = (FollowedModel) object;
                // A null item is ignored, and so is any listType other than 1 or 2. Type 1 passes
                // autoLoadEnabled as the detail permission flag; type 2 always passes false.
                if (model != null) {
                    if (listType == 1) {
                        CRMActiveDetailActivity.startWithPermission(getContext(), model.id, autoLoadEnabled);
                    }
                    if (listType == 2) {
                        ServiceActiveDetailActivity.startDetailWithFlag(getContext(), model.id, false);
                    }
                }
            }
        };
    }

    protected boolean isActivityVisible() {
        // Config values 0 and 2 count as visible. Any other value, for example 1, returns false
        // and turns off load more.
        int activityVisible = UserConfigDataManager.getInstance().getActivityVisible();
        return activityVisible == 0 || activityVisible == 2;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return isActivityVisible();
    }

    /**
     * The two hooks read from different sources; each callback shows its result only when listType
     * matches, so the other one just ends the refresh.
     */
    @Override
    protected void onBeforeLoad() {
        loadFromNetwork();
    }

    @Override
    protected void onAfterLoad() {
        loadFromDbList();
    }

    @Override
    protected void initData() {
        // The factory methods must have set the arguments. If the stored type is null, the switch
        // is skipped and both flags keep their current values.
        customerType = (CRMDetailFragment.CustomerType) getArguments().getSerializable(customerTypeKey);
        customerId = getArguments().getLong(customerIdKey);

        if (customerType != null) {
            switch (customerType) {
                case Sea:
                case White:
                case Recycle:
                    autoLoadEnabled = false;
                    pullRefreshEnabled = false;
                    break;
                case Normal:
                    // Normal customers always get auto load, but pull refresh, and with it the add
                    // placeholder in bindLayout, only with permission 7064.
                    if (hasCreatePermission()) {
                        pullRefreshEnabled = true;
                    } else {
                        pullRefreshEnabled = false;
                    }
                    autoLoadEnabled = true;
                    break;
                // Any other type turns both flags on.
                default:
                    autoLoadEnabled = true;
                    pullRefreshEnabled = true;
            }
        }
    }

    @Override
    protected void onPostViewSetup() {
        // Paired with unregister in onReleaseResources; only while registered can the increment
        // callbacks below reload or redraw this list.
        ActiveManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        ActiveManager.getInstance().unregister(this);
    }

    @Override
    protected void loadData() {
        // The six syncs are started with null callbacks and nothing waits for them.
        // onDetailChanged reloads at once, and the registered increment callbacks react whenever
        // they fire.
        fetchIncrement();
        onDetailChanged();
    }

    @Override
    public void refreshData() {
        loadData();
    }

    @Override
    public void onItemSelected(Object object) {
        if (object instanceof DBCustomer) {
            DBCustomer customer = (DBCustomer) object;
            ownerUid = customer.getOwner_uid();
            cooperatorIds = customer.getCooperator_ids();
            // The owner, a leader or a cooperator gets the add row, but not for Sea, White or
            // Recycle customers. Removing it before inserting keeps exactly one copy at the top
            // when this runs again. The adapter may still be null if this runs before the layout
            // is bound.
            if (autoLoadEnabled && (SaleUtils.isSelfOrLeader(ownerUid) || SaleUtils.isCurrentUserInIdString(cooperatorIds))) {
                dataList.remove(addText);
                dataList.add(0, addText);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void showAddPlaceholder() {
        // Appends at the end of dataList. onItemSelected later moves the row to index 0 when the
        // current user may add records.
        dataList.add(addText);
        adapter.notifyDataSetChanged();
    }

    protected void fetchIncrement() {
        ActiveManager.getInstance().syncActiveIncrement(customerId, (DataCallback) null);
        ActiveManager.getInstance().syncCommentIncrement(customerId, (DataCallback) null);
        ActiveManager.getInstance().syncPraiseIncrement(customerId, null);

        ServiceActiveDataManager.getInstance().fetchActiveListIncrement(customerId, null);
        ServiceActiveDataManager.getInstance().fetchActiveCommentIncrement(customerId, null);
        ServiceActiveDataManager.getInstance().fetchActivePraiseIncrement(customerId, null);
    }

    @Override
    public void onDetailChanged() {
        // Example: with listType 1 the ActiveManager list loads and is shown; with any other value
        // the ServiceActiveDataManager list loads, but it is only shown when listType is 2.
        if (listType == 1) {
            loadFromNetwork();
        } else {
            loadFromDbList();
        }
    }

    /**
     * These overridable hooks go straight into the load calls: cached reads are on and forced DB
     * refresh is off.
     */
    protected boolean useCache() {
        return true;
    }

    protected boolean isForceRefresh() {
        return false;
    }

    private void loadFromNetwork() {
        ActiveManager.getInstance().loadFollowedModels(customerId, useCache(), new DMListener<List<FollowedModel>>() {
            @Override
            public void onFinish(List<FollowedModel> followedModels) {
                handleFollowed(followedModels);
            }

            public void handleFollowed(List<FollowedModel> followedModels) {
                // finishRefresh runs even when listType does not match, so the refresh indicator
                // stops whichever source answers.
                finishRefresh();
                if (listType == 1) {
                    showActives(followedModels);
                }
            }
        });
    }

    protected void loadFromDbList() {
        ServiceActiveDataManager.getInstance().fetchActiveFromDB(customerId, isForceRefresh(), new DMListener<List<FollowedModel>>() {
            @Override
            public void onFinish(List<FollowedModel> followedModels) {
                handleFollowed(followedModels);
            }

            public void handleFollowed(List<FollowedModel> followedModels) {
                finishRefresh();
                if (listType == 2) {
                    showActives(followedModels);
                }
            }
        });
    }

    protected void showActives(List<FollowedModel> followedModels) {
        finishRefresh();
        // Only the previous load's records and the empty marker are removed. Example: three old
        // records followed by an empty result leaves the add row and one empty marker.
        dataList.removeAll(followedList);
        dataList.remove(emptyModel);
        followedList.clear();
        if (ListUtils.isEmpty(followedModels)) {
            if (emptyModel == null) {
                emptyModel = new CRMEmptyTypeModel(R.drawable.search_no_record_gray, "暂无跟进记录");
            }
            dataList.add(emptyModel);
        } else {
            followedList.addAll(followedModels);
            dataList.addAll(followedList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected CustomerDetailHeadType.OnClickHeaderListener createHeaderClickListener() {
        return new CustomerDetailHeadType.OnClickHeaderListener() {
            @Override
            public void onClickHead(View view) {
                // A click while detached from an activity does nothing; openCreateActivity checks
                // the attachment again before starting creation in NORMAL_CREATE mode for this
                // customer.
                if (getActivity() != null) {
                    openCreateActivity();
                }
            }
        };
    }

    protected void openCreateActivity() {
        if (getActivity() != null) {
            ActiveCreateActivity.startWithCustomer(context, ActiveCreateActivity.CreateMode.NORMAL_CREATE, customerId);
        }
    }

    @Override
    public void onActiveIncrementComplete() {
        onDetailChanged();
    }

    /**
     * Comment and praise syncs only redraw the existing rows; only onActiveIncrementComplete
     * reloads the list through onDetailChanged.
     */
    @Override
    public void onActiveCommentIncrementComplete() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivePraiseIncrementComplete() {
        adapter.notifyDataSetChanged();
    }
}

/*
 * Lists a customer's business chances in the shared detail list, under an add row that appears
 * only when SalePermissionChecker allows creating chances. loadData first reads the chances via
 * queryBizChancesByCustomer and then asks BizChanceDataManager to refresh them. While registered,
 * onBizChanceIncrementSuccess runs the query again. showBizChances replaces only the rows it put
 * in before. Clicking a chance opens its permission screen, and clicking the header opens
 * creation.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.CustomerBizChanceDelegate;
import com.xm258.crm2.sale.controller.type.CustomerDetailBaseType;
import com.xm258.crm2.sale.controller.type.CustomerDetailHeadType;
import com.xm258.crm2.sale.controller.ui.activity.BizChanceCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.BizPermissionActivity;
import com.xm258.crm2.sale.interfaces.notify.BizChanceIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.vo.CRMEmptyTypeModel;
import com.xm258.crm2.sale.utils.SalePermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class CustomerBizChanceFragment extends BaseCustomerDetailFragment implements BizChanceIncrementListener {

    protected CRMEmptyTypeModel emptyModel;
    protected List<DBBizChance> bizChanceList = new ArrayList<>();

    protected String addText = "添加商机";

    /**
     * Only the id is stored; customerType is never put in the arguments, and initData does not
     * read it.
     */
    public static CustomerBizChanceFragment newInstance(long customerId) {
        Bundle args = new Bundle();
        args.putLong(BaseCustomerDetailFragment.customerIdKey, customerId);

        CustomerBizChanceFragment fragment = new CustomerBizChanceFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void onPostViewSetup() {
        BizChanceDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        BizChanceDataManager.getInstance().unregister(this);
    }

    @Override
    protected void initData() {
        customerId = getArguments().getLong(BaseCustomerDetailFragment.customerIdKey);
        pullRefreshEnabled = SalePermissionChecker.canCreateBizChance();
    }

    @Override
    protected void bindLayout(View view) {
        // The add row goes in before the adapter is attached and before any chances are appended,
        // so it is drawn ahead of them.
        if (pullRefreshEnabled) {
            dataList.add(addText);
            adapter.notifyDataSetChanged();
        }

        rv_main_list.setAdapter(adapter);
    }

    @Override
    protected CustomerDetailBaseType createItemType() {
        return new CustomerBizChanceDelegate();
    }

    @Override
    protected void loadData() {
        // The query result is shown first; a later increment is picked up by
        // onBizChanceIncrementSuccess, which runs the same query again.
        loadData3();
        addTabDelegate();
    }

    protected void addTabDelegate() {
        BizChanceDataManager.getInstance().refreshBizChance(customerId, true);
    }

    protected void loadData3() {
        BizChanceDataManager.getInstance().queryBizChancesByCustomer(customerId, new DMListener<List<DBBizChance>>() {
            @Override
            public void onFinish(List<DBBizChance> dbBizChances) {
                handleBizChances(dbBizChances);
            }

            public void handleBizChances(List<DBBizChance> dbBizChances) {
                showBizChances(dbBizChances);
            }
        });
    }

    protected void showBizChances(List<DBBizChance> dbBizChances) {
        finishRefresh();
        // A new empty marker is built on each empty result, but the old one is removed first, so
        // only one is ever in dataList. Example: two chances followed by an empty result removes
        // both and adds one marker, and the add row stays.
        dataList.removeAll(bizChanceList);
        dataList.remove(emptyModel);
        bizChanceList.clear();
        if (ListUtils.isEmpty(dbBizChances)) {
            emptyModel = new CRMEmptyTypeModel(R.drawable.search_no_record_gray, "暂无商机");
            dataList.add(emptyModel);
        } else {
            bizChanceList.addAll(dbBizChances);
            dataList.addAll(bizChanceList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshData() {
        loadData();
    }

    @Override
    protected CustomerDetailBaseType.OnItemHoldViewClickListener createItemClickListener() {

        return (object, position) -> {
            // Each clicked item is cast to DBBizChance; its id is passed together with 0L to the
            // permission screen.
            DBBizChance item = (DBBizChance) object;
            BizPermissionActivity.start(getContext(), item.getId(), 0L);
        };

    }

    @Override
    protected CustomerDetailHeadType.OnClickHeaderListener createHeaderClickListener() {

        return view -> BizChanceCreateActivity.start(context, BizChanceCreateActivity.CreateType.NORMAL_CREATE, customerId);

    }

    @Override
    public void onBizChanceIncrementSuccess() {
        loadData3();
    }

}

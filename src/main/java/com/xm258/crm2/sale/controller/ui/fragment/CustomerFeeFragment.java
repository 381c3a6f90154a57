/*
 * Lists the fees recorded for one customer, with an optional add-fee row at the top whose header
 * click opens FeeAddActivity. initData reads the customer from the arguments and checks operation
 * permission 7302; that result and the customer type decide whether the add row appears. loadFees
 * asks FeeDataManager for the customer's fees and swaps the previous fee rows or empty placeholder
 * for the new result. Fee change and approval notifications, received after registering in
 * onPostViewSetup, rerun the whole load.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.CustomerDetailBaseType;
import com.xm258.crm2.sale.controller.type.CustomerDetailHeadType;
import com.xm258.crm2.sale.controller.type.FeeListItemDelegate;
import com.xm258.crm2.sale.controller.ui.activity.FeeAddActivity;
import com.xm258.crm2.sale.controller.ui.activity.FeeDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.FeeApproveChangeListener;
import com.xm258.crm2.sale.interfaces.notify.FeeChangeListener;
import com.xm258.crm2.sale.manager.dataManager.FeeDataManager;
import com.xm258.crm2.sale.model.bean.FeeListBean;
import com.xm258.crm2.sale.model.vo.CRMEmptyTypeModel;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerFeeFragment extends BaseCustomerDetailFragment implements FeeApproveChangeListener, FeeChangeListener {

    /**
     * Fee rows from the last successful load, removed from dataList before each new result is
     * added.
     */
    protected List<FeeListBean> feeList = new ArrayList<>();
    protected CRMEmptyTypeModel emptyModel;
    protected FeeListItemDelegate feeType;
    protected String addFeeLabel = "添加费用";
    /**
     * True for any non-null type other than Normal; such customers get no add row, and the flag is
     * passed on to the fee detail screen.
     */
    protected boolean isSpecialCustomer = false;

    public static CustomerFeeFragment newInstance(long customerId) {
        return newInstance(CRMDetailFragment.CustomerType.Normal, customerId);
    }

    public static CustomerFeeFragment newInstance(CRMDetailFragment.CustomerType customerType, long customerId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(customerTypeKey, customerType);
        bundle.putLong(customerIdKey, customerId);
        CustomerFeeFragment fragment = new CustomerFeeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        customerType = (CRMDetailFragment.CustomerType) getArguments().getSerializable(customerTypeKey);
        this.customerId = getArguments().getLong(customerIdKey);
        // The permission result is stored in pullRefreshEnabled, and bindLayout also reads it to
        // decide on the add row.
        pullRefreshEnabled = SalePermissionChecker.hasOperationPermission(7302L);
        if (customerType != null && customerType != CRMDetailFragment.CustomerType.Normal) {
            isSpecialCustomer = true;
        }
    }

    @Override
    protected CustomerDetailBaseType createItemType() {
        feeType = new FeeListItemDelegate();
        // Items are read-only by default; subclasses override addTabDelegate to make them
        // editable.
        feeType.setEditable(addTabDelegate());
        return feeType;
    }

    protected boolean addTabDelegate() {
        return false;
    }

    @Override
    protected void bindLayout(View view) {
        // The plain label string stands for the add-fee row. It is added once here, before any
        // fees, so it stays first.
        if (!isSpecialCustomer && pullRefreshEnabled) {
            dataList.add(addFeeLabel);
            adapter.notifyDataSetChanged();
        }
        this.rv_main_list.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadFees();
    }

    @Override
    public void refreshData() {
        loadData();
    }

    @Override
    protected void onPostViewSetup() {
        FeeDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        FeeDataManager.getInstance().unregister(this);
    }

    protected void loadFees() {
        FeeDataManager.getInstance().getFeesWithCustomer(customerId, new DataCallback<List<FeeListBean>>() {
            @Override
            public void onSuccess(List<FeeListBean> data) {
                handleFees(data);
            }

            void handleFees(List<FeeListBean> beans) {
                finishRefresh();

                // Removing the old rows and placeholder first keeps repeated loads from
                // duplicating entries, and the add row survives because it isn't in feeList. An
                // empty reply shows a fresh '暂无费用' placeholder.
                dataList.removeAll(feeList);
                dataList.remove(emptyModel);
                feeList.clear();
                if (ListUtils.isEmpty(beans)) {
                    emptyModel = new CRMEmptyTypeModel(R.drawable.search_no_record_gray, "暂无费用");
                    dataList.add(emptyModel);
                } else {
                    feeList.addAll(beans);
                    dataList.addAll(feeList);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                // On failure the rows stay as they were; only the refresh ends and the message is
                // shown.
                super.onFail(message);
                finishRefresh();
                ToastUtils.show(message);
            }
        });
    }

    @Override
    protected CustomerDetailBaseType.OnItemHoldViewClickListener createItemClickListener() {
        return new CustomerDetailBaseType.OnItemHoldViewClickListener() {
            @Override
            public void onClickItem(Object item, int position) {
                openFeeDetail((FeeListBean) item, position);
            }

            void openFeeDetail(FeeListBean model, int position) {
                // The special-customer flag travels with the fee id to the detail screen.
                FeeDetailActivity.start(CustomerFeeFragment.this.getActivity(), model.getId(), isSpecialCustomer);
            }
        };
    }

    @Override
    protected CustomerDetailHeadType.OnClickHeaderListener createHeaderClickListener() {
        return new CustomerDetailHeadType.OnClickHeaderListener() {
            @Override
            public void onClickHead(View headView) {
                Intent addFeeIntent = new Intent(CustomerFeeFragment.this.getActivity(), FeeAddActivity.class);
                // The customer id goes under the same customerIdKey the fragments use for their
                // arguments.
                addFeeIntent.putExtra(BaseCustomerDetailFragment.customerIdKey, customerId);
                CustomerFeeFragment.this.getActivity().startActivity(addFeeIntent);
            }
        };
    }

    @Override
    public void onFeeApproveChange() {
        loadData();
    }

    @Override
    public void onFeeChange(Type type) {
        // The change type is ignored; every kind of change reloads the whole list.
        loadData();
    }
}

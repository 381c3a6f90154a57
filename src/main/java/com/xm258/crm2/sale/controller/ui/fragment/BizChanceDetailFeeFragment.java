/*
 * Lists the expenses linked to one business opportunity and lets the user add one. newInstance
 * stores the customer and opportunity ids, and initData reads the opportunity id after the base
 * class has read its own arguments. loadFees fetches the opportunity's fee list and rebuilds the
 * fee rows inside the shared dataList, showing an empty placeholder when nothing comes back. A
 * header tap opens FeeAddActivity with both ids.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.CustomerDetailHeadType;
import com.xm258.crm2.sale.controller.ui.activity.FeeAddActivity;
import com.xm258.crm2.sale.manager.dataManager.FeeDataManager;
import com.xm258.crm2.sale.model.bean.FeeListBean;
import com.xm258.crm2.sale.model.vo.CRMEmptyTypeModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;

import java.util.List;

/**
 * 商机详情费用
 */
public class BizChanceDetailFeeFragment extends CustomerFeeFragment {

    /**
     * Key written by newInstance and read by initData; both go through this field, so they always
     * match.
     */
    public static String bizIdKey = "BIZ_ID";
    private long bizId;

    public static BizChanceDetailFeeFragment newInstance(long customerId, long bizId) {

        Bundle args = new Bundle();
        args.putSerializable(customerTypeKey, CRMDetailFragment.CustomerType.Normal);
        args.putLong(customerIdKey, customerId);
        args.putLong(bizIdKey, bizId);
        BizChanceDetailFeeFragment fragment = new BizChanceDetailFeeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        bizId = getArguments().getLong(bizIdKey);
    }

    @Override
    protected boolean addTabDelegate() {
        // Answers false to the base class's tab hook; fees reach the list through loadFees.
        return false;
    }


    @Override
    protected void loadFees() {
        FeeDataManager.getInstance().getFeesWithBusinessChance(bizId, new DataCallback<List<FeeListBean>>() {
            @Override
            public void onSuccess(List<FeeListBean> feeLists) {
                handleFees(feeLists);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                finishRefresh();
                ToastUtils.show(msg);
            }

            private void handleFees(List<FeeListBean> feeLists) {

                // The refresh indicator is stopped here on success. On failure it is stopped in
                // onFail and the user sees a toast.
                finishRefresh();
                // 清空数据
                dataList.removeAll(feeList);
                dataList.remove(emptyModel);
                // feeList is cleared only after removeAll has used it to find the old rows;
                // clearing it first would leave those rows in dataList.
                feeList.clear();
                // A null or empty result adds one placeholder with the no-fee text; otherwise the
                // fees are kept in feeList and appended at the end of dataList.
                if (ListUtils.isEmpty(feeLists)) {
                    emptyModel = new CRMEmptyTypeModel(R.drawable.search_no_record_gray, "暂无费用");
                    dataList.add(emptyModel);
                } else {
                    feeList.addAll(feeLists);
                    dataList.addAll(feeList);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected CustomerDetailHeadType.OnClickHeaderListener createHeaderClickListener() {
        return new CustomerDetailHeadType.OnClickHeaderListener() {
            @Override
            public void onClickHead(View view) {
                // The intent carries the customer id and the opportunity id as the related id.
                Intent intent = new Intent(getActivity(), FeeAddActivity.class);
                intent.putExtra(FeeAddActivity.EXTRA_CUSTOMER_ID, customerId);
                intent.putExtra(FeeAddActivity.EXTRA_RELATED_ID, bizId);
                getActivity().startActivity(intent);
            }
        };
    }
}

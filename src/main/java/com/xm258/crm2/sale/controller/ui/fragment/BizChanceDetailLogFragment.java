/*
 * Lists the change log of one business opportunity, using its base class's log list and filter UI
 * with the business filter type. newInstance2 stores only the opportunity id; loadData sends it
 * together with the current filter conditions in one request and shows the returned logs.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;

import com.xm258.crm2.sale.controller.type.CustomerDetailLogFilterType;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.bean.CustomerLogBean;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceLogRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;

import java.util.List;

public class BizChanceDetailLogFragment extends CustomerDetailLogFragment {

    /**
     * Key written by newInstance2 and read by initData.
     */
    public static String bizIdKey = "biz_id";

    protected long bizId;

    public static BizChanceDetailLogFragment newInstance2(long bizId) {

        Bundle args = new Bundle();
        args.putSerializable(customerTypeKey, CRMDetailFragment.CustomerType.Normal);
        args.putLong(bizIdKey, bizId);
        BizChanceDetailLogFragment fragment = new BizChanceDetailLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // Reads only the opportunity id; newInstance2 puts no customer id into the arguments.
        bizId = getArguments().getLong(bizIdKey);
    }

    @Override
    protected void loadData() {

        BizChanceLogRequest request = new BizChanceLogRequest();
        request.business_id = bizId;
        // The filter conditions held by the base class go with every request, so each reload
        // reflects the current filter.
        request.conditions = conditionFilters;
        // Loading is shown before the request, and both callbacks hide it.
        showLoading();
        BizChanceDataManager.getInstance().listBizChanceLogs(request, new DataCallback<List<CustomerLogBean>>() {
            @Override
            public void onSuccess(List<CustomerLogBean> customerLogBeen) {

                hideLoading();
                handleLogs(customerLogBeen);
            }

            @Override
            public void onFail(String msg) {
                // On failure the loading view is hidden, the message is toasted and the refresh
                // indicator is stopped.
                hideLoading();
                super.onFail(msg);
                ToastUtils.show(msg);
                finishRefresh();
            }


            private void handleLogs(List<CustomerLogBean> logs) {
                showLogs(logs);
                // On success, the refresh ends only after the logs are shown.
                finishRefresh();
            }
        });
    }

    @Override
    protected CustomerDetailLogFilterType.FilterType getLogFilterType() {

        // Selects the business filter type for the base class's filter.
        return CustomerDetailLogFilterType.FilterType.BUSINESS;
    }
}

package com.xm258.crm2.service.controller.fragment;

import com.xm258.crm2.sale.controller.ui.fragment.RecycleSearchActiveFragment;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.FollowFilterListBean;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceRecycleDataRequest;

/**
 * The recycle bin search of the customer-service CRM (follow-ups): the sales CRM's search, sent to the
 * service module's recycle bin.
 */
public class ServiceRecycleSearchActiveFragment extends RecycleSearchActiveFragment {

    @Override
    protected void searchRecycleFollows(PageInfoModel pageInfoModel, final String key, final String searchContent, DataCallback<FollowFilterListBean> callback) {
        ServiceRecycleDataRequest request = ServiceRecycleDataRequest.fetchRecycleDataBySearch(3L, pageInfoModel,
                new ConditionFilterModel(key, searchContent, 3));
        RecycleManager.getInstance().queryFollowFilters(request, callback);
    }
}

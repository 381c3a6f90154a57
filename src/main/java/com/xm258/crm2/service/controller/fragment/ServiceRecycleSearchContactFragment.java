package com.xm258.crm2.service.controller.fragment;

import com.xm258.crm2.sale.controller.ui.fragment.RecycleSearchContactFragment;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ContactFilterListBean;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceRecycleDataRequest;

/**
 * The recycle bin search of the customer-service CRM (contacts): the sales CRM's search, sent to the
 * service module's recycle bin.
 */
public class ServiceRecycleSearchContactFragment extends RecycleSearchContactFragment {

    @Override
    protected void searchRecycleContacts(PageInfoModel pageInfoModel, final String key, final String searchContent, DataCallback<ContactFilterListBean> callback) {
        ServiceRecycleDataRequest request = ServiceRecycleDataRequest.fetchRecycleDataBySearch(2L, pageInfoModel,
                new ConditionFilterModel(key, searchContent, 3));
        RecycleManager.getInstance().queryContactFilters(request, callback);
    }
}

package com.xm258.crm2.service.controller.fragment;

import com.xm258.crm2.sale.controller.ui.fragment.RecycleSearchCustomerFragment;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.CustomerFilterListBean;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceRecycleDataRequest;

/**
 * The recycle bin search of the customer-service CRM (customers): the sales CRM's search, sent to the
 * service module's recycle bin.
 */
public class ServiceRecycleSearchCustomerFragment extends RecycleSearchCustomerFragment {

    @Override
    protected void searchRecycleCustomers(PageInfoModel pageInfoModel, String name, DataCallback<CustomerFilterListBean> callback) {
        ServiceRecycleDataRequest request = ServiceRecycleDataRequest.fetchRecycleDataBySearch(1L, pageInfoModel,
                new ConditionFilterModel("name", name, 3));
        RecycleManager.getInstance().queryCustomerFilters(request, callback);
    }
}

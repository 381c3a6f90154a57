package com.xm258.crm2.service.controller.fragment;

import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.SearchDialogWhiteListFragment;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceWhiteListGetRequest;
import com.xm258.crm2.service.model.manager.ServiceWhiteListDataManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.List;

/**
 * The white-list search of the customer-service CRM: the sales CRM's search dialog, searching the
 * service module's white list.
 */
public class ServiceSearchDialogWhiteListFragment extends SearchDialogWhiteListFragment {

    @Override
    protected void loadWhiteList(final PageInfoModel pageInfo, String key) {
        List<ConditionFilterModel> conditions = ConditionFilterModel.createConditionModels(new ConditionFilterModel("name", key, 3));
        ServiceWhiteListGetRequest request = new ServiceWhiteListGetRequest(conditions, pageInfo);
        ServiceWhiteListDataManager.getInstance().fetchWhiteListBySearch(request, new DataCallback<CommonListBean<WhiteListBiz>>() {
            @Override
            public void onSuccess(CommonListBean<WhiteListBiz> listModel) {
                // an empty page does not advance the page counter
                if (ListUtils.isEmpty(listModel.list) && pageInfo.page > 1) {
                    pageInfo.page--;
                }
                updateList(pageInfo.id, listModel);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
                if (pageInfo.page > 1) {
                    pageInfo.page--;
                }
            }
        });
    }
}

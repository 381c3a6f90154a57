/*
 * Specializes the shared open-sea customer list for the service module, supplying a service filter
 * panel, a SeaCustomerDelegate2 and a service list request built with 2. onPreCreate registers
 * with three service data managers, and onRelease unregisters the same three. onPrepare starts the
 * same background syncs as the normal service list. requestCustomerList fetches one page over HTTP
 * and converts each bean with transform(). It then appends the rows or replaces the list, and
 * lowers pageInfo.page when a later page yields nothing or fails.
 */
package com.xm258.crm2.service.controller.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.SeaCustomerDelegate;
import com.xm258.crm2.sale.controller.type.SeaCustomerDelegate2;
import com.xm258.crm2.sale.controller.ui.activity.CRMCustomerList4SeaActivity;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.CustomerSingleBean;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.model.request.CustomerListGetRequest;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.fragment.ServiceSearchDialogCustomerFragment;
import com.xm258.crm2.service.model.http.request.ServiceCustomerListGetRequest;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceFilterDataManager;
import com.xm258.crm2.service.model.manager.ServiceGroupDataManager;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.crm2.service.model.manager.ServiceWhiteListDataManager;
import com.xm258.form.manager.FormManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.product.data.ProductManager;
import com.xm258.view.dropdownmenu.submenu.view.FormSubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.ServiceSeaFormSubMenuPanel;

import java.util.ArrayList;
import java.util.List;

public class ServiceCustomerList4SeaActivity extends CRMCustomerList4SeaActivity {
    @Override
    protected FormSubMenuPanel setupConditionPanel() {
        ServiceSeaFormSubMenuPanel panel = new ServiceSeaFormSubMenuPanel(this);
        return panel;
    }

    @Override
    protected void onPreCreate() {
        ServiceSeaDataManager.getInstance().register(this);
        ServiceCustomerDataManager.getInstance().register(this);
        ServiceWhiteListDataManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        ServiceSeaDataManager.getInstance().unregister(this);
        ServiceCustomerDataManager.getInstance().unregister(this);
        ServiceWhiteListDataManager.getInstance().unregister(this);
    }

    @Override
    protected boolean hasCreatePermission() {
        // The create menu appears only when the permission result equals sPermissionAllow.
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7090L) == PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected SeaCustomerDelegate createDelegate() {
        return new SeaCustomerDelegate2();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.crm_add:
                //新建公海客户
                if (openSeaId != null) {
                    ServiceCustomerCreateActivity.openSeaCreate(this, openSeaId);
                }
                break;
            case R.id.crm_search:
                //搜索框
                ServiceSearchDialogCustomerFragment searchDialogCustomerFragment = new ServiceSearchDialogCustomerFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_open_sea", true);
                if (openSeaId != null) {
                    bundle.putLong("open_sea_id", openSeaId);
                }
                searchDialogCustomerFragment.setArguments(bundle);
                searchDialogCustomerFragment.setStyle(1, R.style.processDialog);
                searchDialogCustomerFragment.showDialog(getSupportFragmentManager());
                break;
        }
        return false;
    }

    @Override
    protected void onPrepare() {
        //预加载
        ServiceGroupDataManager.getInstance().getGroupIncrement();//客户分组同步信息
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        ServiceFilterDataManager.getInstance().asyncFetchCommonFilterIncrement(null, null);
        ServiceFilterDataManager.getInstance().asyncFetchFilterIncrement(null, null);
        ServiceSeaDataManager.getInstance().getBackToOpenSeaRuleIncrement();
        ServiceSeaDataManager.getInstance().getOpenSeaListIncrement();
        CustomerDataManager.getInstance().syncCustomerInfoPermission();
        ProductManager.getInstance().getDataManager().refreshProducts();
        ProductManager.getInstance().getDataManager().refreshProductCategories();

        FormManager.getInstance().getFormDataManager().getFormIncrement();
        FormDataManager.getInstance().getFormIconIncrement(11L);
    }

    @Override
    protected void refreshOpenSeas() {
        ServiceSeaDataManager.getInstance().getOpenSeaListIncrement();
    }

    @Override
    protected void loadOpenSeaRules(DMListener<List<DBRuleOpenSea>> listener) {
        ServiceSeaDataManager.getInstance().loadOpenSeaListFromDb(listener);
    }

    @Override
    protected CustomerListGetRequest createRequest() {
        return new ServiceCustomerListGetRequest(2);
    }

    @Override
    protected void requestCustomerList(CustomerListGetRequest request, final boolean append) {
        showLoading();
        ServiceCustomerDataManager.getInstance().getCustomerListFromHttp(request, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleCustomerList((CommonListBean<CustomerSingleBean>) data);
            }

            private void handleCustomerList(CommonListBean<CustomerSingleBean> customerSingleBeanCommonListBean) {
                dismissLoading();
                // An empty page after the first lowers the page number by one, so the hasMore
                // check below counts only pages that returned rows. If page 3 is empty, it becomes
                // 2, and with total_count 45 the check 45 > 40 stays true.
                if (ListUtils.isEmpty(customerSingleBeanCommonListBean.list) && pageInfo.page > 1) {
                    pageInfo.page--;
                }
                List<BaseCustomerModel> models = new ArrayList<>();
                for (CustomerSingleBean singleBean : customerSingleBeanCommonListBean.list) {
                    BaseCustomerModel model = singleBean.transform();
                    models.add(model);
                }
                // An empty first page still reaches setDataAndScroll with an empty list, which
                // replaces the rows shown.
                if (append) {
                    appendData(models);
                } else {
                    setDataAndScroll(models, 0);
                }
                // This is true while the total is more than the 20-item pages loaded so far.
                finishRefresh(customerSingleBeanCommonListBean.total_count > pageInfo.page * 20);
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                super.onFail(msg);
                ToastUtils.show(msg);
                // A failed page after the first is rolled back the same way; a failed first page
                // leaves the page number unchanged.
                if (pageInfo.page > 1) {
                    pageInfo.page--;
                }
            }
        });
    }
}

/*
 * Service-module recycle bin list. onPreCreate registers with ServiceRecycleDataManager and
 * onRelease unregisters it, bracketing the activity's life. onPrepare starts a series of sync
 * calls across group, recycle rule, white list, filter, sea, customer permission, product and form
 * managers. Three panel hooks each open a new search dialog fragment for customers, contacts or
 * follow records. The three request methods build a ServiceRecycleDataRequest with 1L, 2L or 3L
 * and the caller's page info, then hand the caller's callback to the matching
 * ServiceRecycleDataManager method. Recover and delete pass the selected ids with false. The
 * detail openers route to the service-specific recycle detail screens.
 */
package com.xm258.crm2.service.controller.activity;

import com.xm258.crm2.sale.controller.ui.activity.RecycleBinListActivity;
import com.xm258.crm2.sale.controller.ui.activity.RecycleDataDetailActivity;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.RecycleCommonFilterBean;
import com.xm258.crm2.sale.model.bean.RecycleContactBean;
import com.xm258.crm2.sale.model.bean.RecycleCustomerBean;
import com.xm258.crm2.sale.model.bean.RecycleFollowBean;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.fragment.ServiceRecycleSearchActiveFragment;
import com.xm258.crm2.service.controller.fragment.ServiceRecycleSearchContactFragment;
import com.xm258.crm2.service.controller.fragment.ServiceRecycleSearchCustomerFragment;
import com.xm258.crm2.service.model.http.request.ServiceRecycleDataRequest;
import com.xm258.crm2.service.model.manager.ServiceFilterDataManager;
import com.xm258.crm2.service.model.manager.ServiceGroupDataManager;
import com.xm258.crm2.service.model.manager.ServiceRecycleDataManager;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.form.manager.FormManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.product.data.ProductManager;

import java.util.List;

public class ServiceRecycleBinListActivity extends RecycleBinListActivity {
    // 注册manager
    @Override
    protected void onPreCreate() {
        // Must stay paired with the unregister in onRelease, or the manager keeps a reference to a
        // finished activity.
        ServiceRecycleDataManager.getInstance().register(this);
    }

    // 注销manager
    @Override
    protected void onRelease() {
        ServiceRecycleDataManager.getInstance().unregister(this);
    }

    @Override
    protected void onPrepare() {
        // Calls run in the listed order and none of their results are read here. The two filter
        // fetches pass null for both arguments.
        ServiceGroupDataManager.getInstance().getGroupIncrement();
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

    // customer筛选
    @Override
    protected void setupHeadPanel() {
        // A new fragment is built on every call, styled with style 1 and processDialog, and shown
        // through the support fragment manager.
        ServiceRecycleSearchCustomerFragment fragment = new ServiceRecycleSearchCustomerFragment();
        fragment.setStyle(1, com.xm258.R.style.processDialog);
        fragment.showDialog(getSupportFragmentManager());
    }

    @Override
    protected void setupFooterPanel() {
        // Same dialog setup as the head panel, for the contact search fragment.
        ServiceRecycleSearchContactFragment fragment = new ServiceRecycleSearchContactFragment();
        fragment.setStyle(1, com.xm258.R.style.processDialog);
        fragment.showDialog(getSupportFragmentManager());
    }

    @Override
    protected void setupConditionPanel() {
        // Same dialog setup again, for the follow-record search fragment.
        ServiceRecycleSearchActiveFragment fragment = new ServiceRecycleSearchActiveFragment();
        fragment.setStyle(1, com.xm258.R.style.processDialog);
        fragment.showDialog(getSupportFragmentManager());
    }

    @Override
    protected void requestCustomers(PageInfoModel pageInfo, DataCallback<CommonListBean<RecycleCustomerBean>> callback) {
        // 1L selects the customer list; contacts use 2L and follow records 3L, each with the
        // caller's page info.
        ServiceRecycleDataRequest request = ServiceRecycleDataRequest.fetchRecycleData(1L, pageInfo);
        ServiceRecycleDataManager.getInstance().getRecycleCustomerDataList(request, callback);
    }

    @Override
    protected void requestContacts(PageInfoModel pageInfo, DataCallback<CommonListBean<RecycleContactBean>> callback) {
        ServiceRecycleDataRequest request = ServiceRecycleDataRequest.fetchRecycleData(2L, pageInfo);
        ServiceRecycleDataManager.getInstance().getRecycleContactDataList(request, callback);
    }

    @Override
    protected void requestFollows(PageInfoModel pageInfo, DataCallback<CommonListBean<RecycleFollowBean>> callback) {
        ServiceRecycleDataRequest request = ServiceRecycleDataRequest.fetchRecycleData(3L, pageInfo);
        ServiceRecycleDataManager.getInstance().getRecycleFollowDataList(request, callback);
    }

    @Override
    protected void requestRecover(List<Long> ids, DataCallback<String> callback) {
        // Recovers the given ids with false as the second argument. requestDelete passes the same
        // flag, so both actions are called the same way.
        ServiceRecycleDataManager.getInstance().recoveryData(ids, false, callback);
    }

    @Override
    protected void requestDelete(List<Long> ids, DataCallback<String> callback) {
        // Deletes the selected ids, passing the caller's callback straight through to the manager.
        ServiceRecycleDataManager.getInstance().deleteData(ids, false, callback);
    }

    @Override
    protected void openCustomerDetail(long customerId, RecycleCommonFilterBean filterBean) {
        // Customer entries open through startWithFilter, which carries the current filter bean
        // along with the id.
        ServiceRecycleCustomerDetailActivity.startWithFilter(this, customerId, filterBean);
    }

    @Override
    protected void openDataDetail(long dataId, RecycleCommonFilterBean filterBean, RecycleDataDetailActivity.ShowType showType) {
        // Contact and follow entries share one detail screen, and showType tells it which kind to
        // display.
        ServiceRecycleDataDetailActivity.start(this, dataId, filterBean, showType);
    }

    @Override
    public int num() {
        // Returns 2, the same constant the service-order screens return from their form and
        // business type hooks.
        return 2;
    }
}

/*
 * Lists the customers on the service white list using the WhiteListActivity shell with
 * service-side data managers. The activity registers with ServiceWhiteListDataManager in
 * onPreCreate and unregisters in onRelease. onPrepare starts a batch of incremental syncs.
 * createRequest supplies the service request that requestList sends to the manager. requestList
 * then pages through results, keeping pageInfo's page and identity in step with each response.
 * Tapping a row opens the service detail screen. dispatchWhiteList moves the selected customer off
 * the list with a reason.
 */
package com.xm258.crm2.service.controller.activity;

import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.WhiteListActivity;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.request.WhiteListGetRequest;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.fragment.ServiceSearchDialogWhiteListFragment;
import com.xm258.crm2.service.model.http.request.ServiceWhiteListGetRequest;
import com.xm258.crm2.service.model.manager.ServiceFilterDataManager;
import com.xm258.crm2.service.model.manager.ServiceGroupDataManager;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.crm2.service.model.manager.ServiceWhiteListDataManager;
import com.xm258.form.manager.FormManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.data.ProductManager;

import java.util.ArrayList;
import java.util.List;

public class ServiceWhiteListActivity extends WhiteListActivity {
    @Override
    protected void onPreCreate() {
        // Paired with the unregister in onRelease; the two calls should stay on matching lifecycle
        // steps.
        ServiceWhiteListDataManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        ServiceWhiteListDataManager.getInstance().unregister(this);
    }

    @Override
    protected void onPrepare() {
        // Each sync here is started without waiting for its result, so the list request does not
        // depend on any of them finishing first.
        ServiceGroupDataManager.getInstance().getGroupIncrement();
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        // Both filter syncs are called with null for both arguments.
        ServiceFilterDataManager.getInstance().asyncFetchCommonFilterIncrement(null, null);
        ServiceFilterDataManager.getInstance().asyncFetchFilterIncrement(null, null);

        ServiceSeaDataManager.getInstance().getBackToOpenSeaRuleIncrement();
        ServiceSeaDataManager.getInstance().getOpenSeaListIncrement();

        CustomerDataManager.getInstance().syncCustomerInfoPermission();
        ProductManager.getInstance().getDataManager().refreshProducts();
        ProductManager.getInstance().getDataManager().refreshProductCategories();
        FormManager.getInstance().getFormDataManager().getFormIncrement();
        // The 11L argument is passed through unchanged; its meaning is defined by FormDataManager.
        FormDataManager.getInstance().getFormIconIncrement(11L);
    }

    @Override
    protected int getDelegateMode() {
        // Delegate mode 2, the same fixed value the other service screens in this package use for
        // their module or list type.
        return 2;
    }

    @Override
    protected WhiteListGetRequest createRequest() {
        // This provides the service-specific request, which requestList later receives.
        return new ServiceWhiteListGetRequest();
    }

    @Override
    protected void requestList(WhiteListGetRequest request, final boolean append) {
        // Shown before the request; both the success and failure branches below call
        // dismissLoading.
        showLoading();
        ServiceWhiteListDataManager.getInstance().getWhiteListList(request,
                                                                   new DataCallback<CommonListBean<WhiteListBiz>>
                                                                                  () {
                                                                       @Override
                                                                       public void onSuccess(
                                                                           CommonListBean<WhiteListBiz> data) {
                                                                           onListLoaded(data);
                                                                       }

                                                                       public void onListLoaded(
                                                                           CommonListBean<WhiteListBiz> listBean) {
                                                                           dismissLoading();
                                                                           // The identity from every response is stored before
                                                                           // the empty check, so even an empty page updates it.
                                                                           pageInfo.identity =
                                                                               listBean
                                                                                   .identity;
                                                                           // An empty page steps the page counter back once,
                                                                           // but never below 1. Example: if page 3 comes back
                                                                           // empty, the page becomes 2; an empty first page
                                                                           // leaves it at 1.
                                                                           if (ListUtils.isEmpty(
                                                                               listBean.list)) {
                                                                               if (pageInfo.page >
                                                                                   1) {
                                                                                   pageInfo.page--;
                                                                               }
                                                                           }
                                                                           // A load-more appends rows to the current list; a
                                                                           // fresh load replaces them and scrolls back to
                                                                           // position 0.
                                                                           if (append) {
                                                                               appendData(listBean
                                                                                              .list);
                                                                           } else {
                                                                               setDataAndScroll(
                                                                                   listBean.list,
                                                                                   0);
                                                                           }
                                                                           // a full page of 20 means more may follow
                                                                           finishRefresh(listBean
                                                                                                 .list
                                                                                                 .size()
                                                                                         ==
                                                                                         20);
                                                                       }

                                                                       @Override
                                                                       public void onFail(
                                                                           String error) {
                                                                           // Failure rolls the page counter back with the same
                                                                           // rule as an empty page, after the base handling,
                                                                           // hiding the indicator and showing the error.
                                                                           super.onFail(error);
                                                                           dismissLoading();
                                                                           ToastUtils.show(error);
                                                                           if (pageInfo.page > 1) {
                                                                               pageInfo.page--;
                                                                           }
                                                                       }
                                                                   });
    }

    @Override
    protected void openSearchDialog() {
        // A new dialog is created on each call and shown through the support fragment manager with
        // style 1 and the processDialog theme.
        ServiceSearchDialogWhiteListFragment dialog = new ServiceSearchDialogWhiteListFragment();
        dialog.setStyle(1, com.xm258.R.style.processDialog);
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    protected void reloadFirstPage() {
        // Reloading the first page triggers a fresh, non-append load.
        loadList(false);
    }

    @Override
    protected void openDetail(WhiteListBiz biz) {
        // Passes the tapped record itself, so the detail screen receives it under "white_model"
        // rather than only an id.
        ServiceWhiteCustomerDetailActivity.start(this, biz);
    }

    @Override
    protected void dispatchWhiteList(String reason) {
        // Uses the record held in selectedWhiteListBiz. Unlike the detail screen's moveOut, this
        // shows no loading indicator, and on either outcome it only shows a toast.
        List<Long> list = new ArrayList<>();
        list.add(selectedWhiteListBiz.customer_id);
        ServiceWhiteListDataManager.getInstance().CustomerMoveOutWhiteList(list, reason,
                                                                           new DataCallback() {

                                                                               @Override
                                                                               public void onSuccess(
                                                                                   Object data) {
                                                                                   ToastUtils.show
                                                                                       (ServiceWhiteListActivity.this.getText(
                                                                                           com.xm258.R.string.text_execute_success));
                                                                               }

                                                                               @Override
                                                                               public void onFail(
                                                                                   String error) {
                                                                                   ToastUtils.show
                                                                                       (error);
                                                                               }
                                                                           });
    }
}

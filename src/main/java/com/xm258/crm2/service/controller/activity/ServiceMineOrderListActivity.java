/*
 * Service order list for the current user, built on the shared order list. onPrepare starts
 * background increment syncs for groups, rules, filters, open-sea data, permissions, products and
 * forms, and reads none of their results. loadOrders builds a paged request from the group,
 * filter, conditions and sort in effect and sends it over HTTP. It then either appends the results
 * or replaces the list, adjusting the page counter so that a failed or empty page is requested
 * again. Tapping an order opens the service detail screen.
 */
package com.xm258.crm2.service.controller.activity;

import android.view.MenuItem;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.OrderListActivity;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.model.vo.OrderModel;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.fragment.ServiceSearchDialogOrderFragment;
import com.xm258.crm2.service.model.http.request.ServiceOrderListGetRequest;
import com.xm258.crm2.service.model.manager.ServiceFilterDataManager;
import com.xm258.crm2.service.model.manager.ServiceGroupDataManager;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.form.manager.FormManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.data.ProductManager;
import com.xm258.view.dropdownmenu.submenu.view.FormSubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.ServiceFormSubMenuPanel;

import java.util.ArrayList;

public class ServiceMineOrderListActivity extends OrderListActivity {
    @Override
    protected int setupConditionPanel() { return 2; }

    @Override
    protected String findEmptyViews() {
        return "crm_service_order_group";
    }

    @Override
    protected FormSubMenuPanel setupHeadPanel() {
        return new ServiceFormSubMenuPanel(this);
    }

    @Override
    protected void onPreCreate() {
        // The registration lasts until onRelease unregisters the activity from the same manager.
        ServiceOrderDataManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        ServiceOrderDataManager.getInstance().unregister(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.crm_add:
                ServiceOrderCreateActivity.launchQuickCreate(this);
                break;
            case R.id.crm_search:
                // 搜索
                ServiceSearchDialogOrderFragment fragment = new ServiceSearchDialogOrderFragment();
                fragment.setStyle(1, R.style.processDialog);
                fragment.showDialog(getSupportFragmentManager());
                break;
            default:
                break;
        }

        // Returning false reports the click as not consumed, both for the handled items and for
        // the default case.
        return false;
    }

    @Override
    protected void onPrepare() {
        // 拉取增量
        ServiceGroupDataManager.getInstance().getGroupIncrement();
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        // 拉取过滤器规则和自定义筛选
        ServiceFilterDataManager.getInstance().asyncFetchCommonFilterIncrement(null, null);
        ServiceFilterDataManager.getInstance().asyncFetchFilterIncrement(null, null);
        // 拉取回到公海规则
        ServiceSeaDataManager.getInstance().getBackToOpenSeaRuleIncrement();
        ServiceSeaDataManager.getInstance().getOpenSeaListIncrement();

        CustomerDataManager.getInstance().syncCustomerInfoPermission();

        ProductManager.getInstance().getDataManager().refreshProducts();
        ProductManager.getInstance().getDataManager().refreshProductCategories();
        // 表单增量
        FormManager.getInstance().getFormDataManager().getFormIncrement();

        // 首页icon
        FormDataManager.getInstance().getFormIconIncrement(11L);
    }

    @Override
    protected void loadOrders(boolean refresh) {
        ServiceOrderListGetRequest request = new ServiceOrderListGetRequest();
        request.group_id = groupId;
        // A filterId of -1 means no saved filter, so the field is left unset. Empty condition and
        // sort lists are likewise left out of the request.
        if (filterId != -1) {
            request.filter_id = filterId;
        }
        if (!ListUtils.isEmpty(filterConditions)) {
            request.conditions = filterConditions;
        }
        if (!ListUtils.isEmpty(sortConditions)) {
            request.sort = sortConditions;
        }

        // A refresh with rows already shown asks for the next page, so 20 rows on page 1 move the
        // request to page 2. Otherwise paging starts over from a new PageInfoModel.
        if (refresh && dataList.size() != 0) {
            pageInfo.page++;
        } else {
            pageInfo = new PageInfoModel(20, 1, 0);
        }
        request.page_info = pageInfo;

        // The loading indicator is dismissed in both callbacks.
        showLoading();
        ServiceOrderDataManager.getInstance().getOrderListFromHttp(request, new DataCallback<CommonListBean<OrderSingleBean>>() {
            @Override
            public void onSuccess(CommonListBean<OrderSingleBean> data) {
                onOrderListLoaded(data);
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                super.onFail(error);
                ToastUtils.show(error);
                // A failed load rolls the counter back so the same page is requested next time.
                // Page 1 is never lowered.
                if (pageInfo.page > 1) {
                    pageInfo.page--;
                }
            }

            private void onOrderListLoaded(CommonListBean<OrderSingleBean> targetList) {
                dismissLoading();
                // The identity the server returns is kept on pageInfo and goes out with the next
                // page request when paging continues.
                pageInfo.identity = targetList.identity;

                ArrayList<OrderModel> targets = new ArrayList<>();

                if (!ListUtils.isEmpty(targetList.list)) {
                    targets.addAll(SaleModelConverter.singleOrdersToModels(targetList.list));
                } else {
                    // An empty page also rolls the counter back, so a later load-more retries that
                    // page number instead of skipping past it.
                    if (pageInfo.page > 1) {
                        pageInfo.page--;
                    }
                }

                // Here refresh true appends to the shown list, while false replaces it and scrolls
                // to position 0.
                if (refresh) {
                    appendData(targets);
                } else {
                    setDataAndScroll(targets, 0);
                }
                // The flag is true only for a full page of 20 rows. A page of 7 rows or an empty
                // page passes false.
                finishRefresh(targets.size() == 20);
            }
        });
    }

    @Override
    protected void openOrderDetail(OrderModel order) {
        ServiceOrderDetailActivity.launchById(this, order.id);
    }
}

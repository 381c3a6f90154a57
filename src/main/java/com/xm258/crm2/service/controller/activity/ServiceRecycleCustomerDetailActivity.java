/*
 * Shows a recycle-bin customer's detail screen for the service module, plugging service-side data
 * managers into the shared RecycleCustomerDetailActivity flow. The base class drives the screen
 * and calls the protected hooks here to fetch the customer, its extended data and its tab totals,
 * to build the tab fragments, and to recover or delete customers. ServiceCustomerDataManager is
 * registered with this activity when views are bound and unregistered when it is destroyed, so
 * those two hooks must stay paired. Tapping the header opens ServiceRecycleDataDetailActivity in
 * CUSTOMER mode.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.ui.activity.RecycleCustomerDetailActivity;
import com.xm258.crm2.sale.controller.ui.activity.RecycleDataDetailActivity;
import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;
import com.xm258.crm2.sale.model.bean.CustomerExtend;
import com.xm258.crm2.sale.model.bean.CustomerTotalBean;
import com.xm258.crm2.sale.model.bean.RecycleCommonFilterBean;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerActiveFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerContactFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerDetailLogFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerExecutionFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerOrderFragment;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceRecycleDataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回收站 客户详情
 */

public class ServiceRecycleCustomerDetailActivity extends RecycleCustomerDetailActivity {
    /**
     * Entry point from a filtered recycle list; the recycle id and the filter travel as extras
     * under "recycleId" and "FILTER_BEAN", and no "customer_id" extra is set on this path.
     */
    public static void startWithFilter(Context context, long recycleId, RecycleCommonFilterBean filterBean) {
        Intent intent = new Intent(context, ServiceRecycleCustomerDetailActivity.class);
        intent.putExtra("FILTER_BEAN", filterBean);
        intent.putExtra("recycleId", recycleId);
        context.startActivity(intent);
    }

    /**
     * Entry point by customer id alone; unlike startWithFilter, it sets no "recycleId" or
     * "FILTER_BEAN" extra.
     */
    public static void start(Context context, long customerId) {
        Intent intent = new Intent(context, ServiceRecycleCustomerDetailActivity.class);
        intent.putExtra("customer_id", customerId);
        context.startActivity(intent);
    }

    /**
     * Registration here is undone in onActivityDestroyed; dropping either half would leave the
     * manager and this activity out of step.
     */
    @Override
    public void onViewsBound() {
        ServiceCustomerDataManager.getInstance().register(this);
    }

    @Override
    protected void onActivityDestroyed() {
        ServiceCustomerDataManager.getInstance().unregister(this);
    }

    /**
     * Uses fetchCustomer, while the sea detail screen uses getCustomerFromHttp for the same hook.
     */
    @Override
    protected void requestCustomer(long customerId, DMListener<DBCustomer> dbCustomerDMListener) {
        ServiceCustomerDataManager.getInstance().fetchCustomer(customerId, dbCustomerDMListener);
    }

    @Override
    protected void requestCustomerTotal(long customerId, DataCallback<CustomerTotalBean> callback) {
        ServiceCustomerDataManager.getInstance().getCustomerTotal(customerId, callback);
    }

    /**
     * Passes the same type code 2 that getCustomerType returns, so tab counts are applied for the
     * service customer type.
     */
    @Override
    protected void applyTotals(List<TabModel> tabs, CustomerTotalBean totalBean) {
        applyCounts(2, tabs, totalBean);
    }

    /**
     * Keys "0" to "4" map tab slots to fragments; the first four are created in Recycle mode, and
     * the log tab is built from the customer id alone.
     */
    @Override
    protected Map<String, CRMDetailFragment> createFragments() {
        Map<String, CRMDetailFragment> map = new HashMap<>();
        map.put("0", ServiceCustomerActiveFragment.create(CRMDetailFragment.CustomerType.Recycle, customerId));
        map.put("1", ServiceCustomerExecutionFragment.create(CRMDetailFragment.CustomerType.Recycle, customerId));
        map.put("2", ServiceCustomerContactFragment.create(CRMDetailFragment.CustomerType.Recycle, customerId));
        map.put("3", ServiceCustomerOrderFragment.create(CRMDetailFragment.CustomerType.Recycle, customerId));
        map.put("4", ServiceCustomerDetailLogFragment.createForCustomer(customerId));
        return map;
    }

    /**
     * Forwards the recycleId and filterBean this activity holds; the target screen stores them
     * under "recycleId" and "filter".
     */
    @Override
    public void onHeadViewViewClicked() {
        ServiceRecycleDataDetailActivity.start(this, recycleId, filterBean, RecycleDataDetailActivity.ShowType.CUSTOMER);
    }

    /**
     * Only shows the loading state here; nothing in this method hides it, so that is left to the
     * callback path.
     */
    @Override
    protected void loadCustomer(long customerId, DMListener<CustomerExtend> callback) {
        showLoading();
        ServiceCustomerDataManager.getInstance().getCustomerExtend(customerId, 1, callback);
    }

    /**
     * Type code 2 is also the value given to applyCounts and the form type used by the other
     * service screens.
     */
    @Override
    protected int getCustomerType() {
        return 2;
    }

    /**
     * Both recover and delete take a list of ids, so one call can act on several customers.
     */
    @Override
    protected void recoverCustomers(List<Long> ids, DataCallback<String> callback) {
        ServiceRecycleDataManager.getInstance().recoveryData(ids, callback);
    }

    @Override
    protected void deleteCustomers(List<Long> ids, DataCallback<String> callback) {
        ServiceRecycleDataManager.getInstance().deleteData(ids, callback);
    }
}

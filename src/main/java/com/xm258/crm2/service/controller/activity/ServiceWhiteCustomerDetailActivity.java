/*
 * Shows the detail screen for one customer on the service white list by filling the hooks of
 * WhiteCustomerDetailActivity with service-side managers. Callers open it with `start`, which
 * passes the whole white-list record under "white_model", or with `startByCustomerId`, which
 * passes only an id under "customer_id". The activity registers with ServiceCustomerDataManager
 * when views are bound and unregisters when it is destroyed, so those two calls must stay paired.
 * Tabs are the shared customer tabs minus fee and business chance. Five tab fragments are built
 * under the keys "0" to "4". Moving the customer out sends its id with a reason and closes the
 * screen on success.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.constant.CRMCustomerTabs;
import com.xm258.crm2.sale.controller.ui.activity.WhiteCustomerDetailActivity;
import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;
import com.xm258.crm2.sale.model.bean.CustomerExtend;
import com.xm258.crm2.sale.model.bean.CustomerTotalBean;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerActiveFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerContactFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerDetailLogFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerExecutionFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerOrderFragment;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceWhiteListDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceWhiteCustomerDetailActivity extends WhiteCustomerDetailActivity {
    /**
     * Puts the full record into the intent, so the record type must be one that `putExtra` accepts
     * (serializable or parcelable).
     */
    public static void start(Context context, WhiteListBiz biz) {
        Intent intent = new Intent(context, ServiceWhiteCustomerDetailActivity.class);
        intent.putExtra("white_model", biz);
        context.startActivity(intent);
    }

    /**
     * Only the id travels in the intent here, under a different key from `start`, so none of the
     * record's other fields are passed.
     */
    public static void startByCustomerId(Context context, long customerId) {
        Intent intent = new Intent(context, ServiceWhiteCustomerDetailActivity.class);
        intent.putExtra("customer_id", customerId);
        context.startActivity(intent);
    }


    @Override
    public void onViewsBound() {
        // Paired with the unregister in onActivityDestroyed; keep the two on matching lifecycle
        // steps so the manager never holds this activity after it ends.
        ServiceCustomerDataManager.getInstance().register(this);
    }

    @Override
    protected void onActivityDestroyed() {
        ServiceCustomerDataManager.getInstance().unregister(this);
    }

    @Override
    protected List<TabModel> loadTabs() {
        List<TabModel> tabModelList = SaleTabUtils.getCustomerTabs();
        // the service white list detail shows neither fee nor business chance tabs
        for (int i = 0; i < tabModelList.size(); i++) {
            if (tabModelList.get(i).getTabID() == CRMCustomerTabs.FEE.getRelateId() ||
                tabModelList.get(i).getTabID() == CRMCustomerTabs.BIZ_CHANCE.getRelateId()) {
                tabModelList.remove(i);
                // Removing at index i shifts later tabs left, so i is stepped back to test the tab
                // that moved into slot i. Example: for [A, FEE, BIZ, B], FEE is removed at i=1, i
                // drops to 0 and rises back to 1, BIZ now at 1 is removed, and B is kept.
                i--;
            }
        }
        return tabModelList;
    }

    @Override
    protected boolean hasMovePermission() {
        // Moving is allowed only when the lookup for operation 7221 returns exactly
        // sPermissionAllow; any other result denies it.
        return PermissionDataManager.getInstance().hasOperationPermissionForId((long)7221) ==
               PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected void requestCustomer(long id, DMListener<DBCustomer> listener) {
        ServiceCustomerDataManager.getInstance().fetchCustomer(id, listener);
    }

    @Override
    protected void requestCustomerTotal(long id, DataCallback<CustomerTotalBean> callback) {
        ServiceCustomerDataManager.getInstance().getCustomerTotal(id, callback);
    }

    @Override
    protected void applyTotals(List<TabModel> models, CustomerTotalBean totalBean) {
        // The fixed 2 passed here is the same value given to getCustomerExtend below and returned
        // by the form screen's getFormType.
        applyCounts(2, models,
                    totalBean);
    }

    @Override
    protected Map<String, CRMDetailFragment> createFragments() {
        // Keys are the strings "0" to "4" in tab order: activity, execution, contact, order and
        // log. Only the log fragment is built without a customer type; it takes just the customer
        // id.
        final Map<String, CRMDetailFragment> map = new HashMap<>();
        map.put("0",
                ServiceCustomerActiveFragment.create(CRMDetailFragment.CustomerType.White,
                                                     customerId));
        map.put("1", ServiceCustomerExecutionFragment.create(CRMDetailFragment.CustomerType
                                                                              .White, customerId));
        map.put("2", ServiceCustomerContactFragment.create(CRMDetailFragment.CustomerType.White,
                                                           customerId));
        map.put("3", ServiceCustomerOrderFragment.create(CRMDetailFragment.CustomerType.White,
                                                    customerId));
        map.put("4", ServiceCustomerDetailLogFragment.createForCustomer(customerId));
        return map;
    }

    @Override
    public void onHeadArrowViewClicked() {
        // Hands the current white-list record to the form detail screen, which reads it under the
        // same "white_model" key used by `start`.
        ServiceWhiteCustomerFormDetailActivity.start(this, whiteListBiz);
    }

    @Override
    protected void loadCustomerExtend(long id, DMListener<CustomerExtend> listener) {
        // The loading indicator is shown here but not dismissed in this method; dismissal is left
        // to the code that receives the listener's result.
        showLoading();
        ServiceCustomerDataManager.getInstance().getCustomerExtend(id, 2, listener);
    }

    @Override
    protected void moveOut(String reason) {
        // The manager call takes a list of ids, so the single customer id is wrapped in a
        // one-element list.
        List<Long> customerIds = new ArrayList<>();
        customerIds.add(whiteListBiz.customer_id);
        showLoading();
        ServiceWhiteListDataManager.getInstance().CustomerMoveOutWhiteList(customerIds, reason,
                                                                           new DataCallback() {
                                                                               // On success the indicator is hidden, a success text
                                                                               // is shown and the activity finishes, so the user
                                                                               // leaves a customer that is no longer on the list.
                                                                               @Override
                                                                               public void onSuccess(
                                                                                   Object o) {
                                                                                   dismissLoading();
                                                                                   ToastUtils.show
                                                                                       (ServiceWhiteCustomerDetailActivity.this.getText(
                                                                                           R.string.text_execute_success));
                                                                                   finish();
                                                                               }

                                                                               @Override
                                                                               public void onFail(
                                                                                   String error) {
                                                                                   // On failure the screen stays open and the server's
                                                                                   // error string is shown as-is.
                                                                                   dismissLoading();
                                                                                   ToastUtils.show
                                                                                       (error);
                                                                               }
                                                                           });
    }
}

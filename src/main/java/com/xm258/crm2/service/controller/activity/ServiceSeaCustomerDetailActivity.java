/*
 * Shows an open-sea (shared pool) customer's detail screen for the service module, giving
 * service-side behavior to the hooks of SeaCustomerDetailActivity. The base class calls in here to
 * fetch the customer and tab totals, to build the tabs and fragments, and to check the menu and
 * edit permissions. It also relies on these hooks for the actions on the customer: claiming it,
 * changing its owner, moving it to another sea, whitelisting it and deleting it. Each action ends
 * with a toast and, on success, closes the screen. The customer and contact managers are
 * registered with this activity in onViewsBound and unregistered in onActivityDestroyed. Several
 * hooks read the loaded customer, so they depend on it having been fetched first.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.constant.CRMCustomerTabs;
import com.xm258.crm2.sale.controller.ui.activity.SeaCustomerDetailActivity;
import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;
import com.xm258.crm2.sale.model.bean.CustomerTotalBean;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.model.request.CustomerChangeOwnerRequest;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.utils.callback.OpenSeaSelectCallBack;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerActiveFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerContactFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerDetailLogFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerExecutionFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerOrderFragment;
import com.xm258.crm2.service.model.http.request.ServiceCustomerChangeOwnerRequest;
import com.xm258.crm2.service.model.manager.ServiceContactDataManager;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.crm2.service.model.manager.ServiceWhiteListDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceSeaCustomerDetailActivity extends SeaCustomerDetailActivity {

    /**
     * The id goes under "customer_id", the same key the recycle customer screen uses.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, ServiceSeaCustomerDetailActivity.class);
        intent.putExtra("customer_id", id);
        context.startActivity(intent);
    }

    /**
     * Both managers registered here are unregistered in onActivityDestroyed; the two lists must
     * stay in step.
     */
    @Override
    public void onViewsBound() {
        ServiceCustomerDataManager.getInstance().register(this);
        ServiceContactDataManager.getInstance().register(this);
    }

    @Override
    protected void onActivityDestroyed() {
        ServiceCustomerDataManager.getInstance().unregister(this);
        ServiceContactDataManager.getInstance().unregister(this);
    }

    /**
     * Always loads the customer over HTTP rather than through fetchCustomer.
     */
    @Override
    protected void requestCustomer(long customerId, DMListener<DBCustomer> dmListener) {
        ServiceCustomerDataManager.getInstance().getCustomerFromHttp(customerId, dmListener);
    }

    @Override
    protected void requestCustomerTotal(long id, DataCallback<CustomerTotalBean> callback) {
        ServiceCustomerDataManager.getInstance().getCustomerTotal(id, callback);
    }

    @Override
    protected void applyTotals(List<TabModel> tabs, CustomerTotalBean totalBean) {
        applyCounts(2, tabs, totalBean);
    }

    /**
     * Dialog type 2 matches the type code passed to applyCounts.
     */
    @Override
    protected int getDialogType() {
        return 2;
    }

    @Override
    protected List<TabModel> loadTabs() {
        List<TabModel> tabs = SaleTabUtils.getCustomerTabs();
        // Drop the fee and business chance tabs
        for (int i = 0; i < tabs.size(); i++) {
            // The i-- makes up for the shift after a removal. For example, with tabs [A, FEE, BIZ,
            // B], FEE is removed at i=1, i drops to 0 and then rises to 1, so BIZ (now at index 1)
            // is checked and removed too, leaving [A, B].
            if (tabs.get(i).getTabID() == CRMCustomerTabs.FEE.getRelateId() || tabs.get(i).getTabID() == CRMCustomerTabs.BIZ_CHANCE.getRelateId()){
                tabs.remove(i);
                i--;
            }
        }
        return tabs;
    }

    /**
     * Same five tab slots as the recycle screen, but the first four fragments are created in Sea
     * mode.
     */
    @Override
    protected Map<String, CRMDetailFragment> createFragments() {
        Map<String, CRMDetailFragment> map = new HashMap<>();
        map.put("0", ServiceCustomerActiveFragment.create(CRMDetailFragment.CustomerType.Sea, customerId));
        map.put("1", ServiceCustomerExecutionFragment.create(CRMDetailFragment.CustomerType.Sea, customerId));
        map.put("2", ServiceCustomerContactFragment.create(CRMDetailFragment.CustomerType.Sea, customerId));
        map.put("3", ServiceCustomerOrderFragment.create(CRMDetailFragment.CustomerType.Sea, customerId));
        map.put("4", ServiceCustomerDetailLogFragment.createForCustomer(customerId));
        return map;
    }

    @Override
    protected void editCustomer() {
        ServiceSeaCustomerEditActivity.start(this, customerId);
    }

    /**
     * Reads customer.getId(), so the customer must already be loaded when the header arrow is
     * tapped.
     */
    @Override
    public void onViewHeadArrowClicked() {
        ServiceSeaCustomerInfoActivity.start(this, customer.getId());
    }

    /**
     * The more-actions menu is shown only when operation permission 7201 returns exactly the allow
     * value.
     */
    @Override
    protected boolean canShowMoreMenu() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7201L)
                == PermissionDataManager.sPermissionAllow.intValue();
    }

    /**
     * Editing is allowed only when operation permission 7091 returns exactly the allow value.
     */
    @Override
    protected boolean canEditCustomer() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7091L)
                == PermissionDataManager.sPermissionAllow.intValue();
    }

    @Override
    protected void loadOpenSeaRule() {
        // If the customer has no open-sea id, no load is made and openSeaRule keeps its current
        // value.
        if (customer.getOpen_sea_id() != null) {
            ServiceSeaDataManager.getInstance().loadOpenSeaRuleFromDbById(customer.getOpen_sea_id(),
                    new DataCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            onOpenSeaRuleLoaded((DBRuleOpenSea) data);
                        }

                        public void onOpenSeaRuleLoaded(DBRuleOpenSea rule) {
                            // A missing rule shows a warning but is still stored, so openSeaRule
                            // becomes null.
                            if (rule == null) {
                                ToastUtils.show(R.string.not_get_open_sea_rule);
                            }
                            openSeaRule = rule;
                        }

                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            ToastUtils.show(msg);
                        }
                    });
        }
    }

    /**
     * Unlike the other actions, claiming shows no loading state; success closes the screen.
     */
    @Override
    protected void receiveCustomers(List<Long> customerIds, long openSeaId) {
        ServiceCustomerDataManager.getInstance().customerFetch(customerIds, openSeaId, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("客户领取成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected void loadTransferUsers(DataCallback<List<Long>> callback) {
        ServiceCustomerDataManager.getInstance().getServicePermissionUsers(callback);
    }

    /**
     * Supplies the service request subclass, which the base class fills before calling
     * changeOwner.
     */
    @Override
    protected CustomerChangeOwnerRequest createChangeOwnerRequest() {
        return new ServiceCustomerChangeOwnerRequest();
    }

    /**
     * Loading is dismissed on both success and failure before the toast, so the indicator never
     * stays on.
     */
    @Override
    protected void changeOwner(CustomerChangeOwnerRequest request) {
        showLoading();
        ServiceCustomerDataManager.getInstance().customerChangeOwner(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("客户转交成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * The picker is seeded with the current open-sea id, and the chosen id goes straight to
     * turnToOpenSea.
     */
    @Override
    protected void showOpenSeaSelect() {
        SaleUtils.selectServiceOpenSea(this, getOpenSeaId(), new OpenSeaSelectCallBack() {
            @Override
            public void openSeaSelect(long openSeaId) {
                turnToOpenSea(openSeaId);
            }
        });
    }

    @Override
    protected void turnToOpenSea(long openSeaId) {
        showLoading();
        // The customer id is sent as a string.
        ServiceCustomerDataManager.getInstance().seaCustomerTranslate(String.valueOf(customer.getId()), openSeaId,
                new DataCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissLoading();
                        // An incremental fetch is started for the moved customer before the screen
                        // closes.
                        ServiceCustomerDataManager.getInstance().fetchCustomerIncrement(customer.getId());
                        ToastUtils.show("客户转移公海成功");
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissLoading();
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * Sends the given ids and the reason in one request; success closes the screen.
     */
    @Override
    protected void moveIntoWhiteList(ArrayList<Long> ids, String reason) {
        showLoading();
        ServiceWhiteListDataManager.getInstance().CustomerMoveInWhiteList(ids, reason, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show(R.string.text_customer_move_in_white_list_success);
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected void deleteCustomer(String reason) {
        showLoading();
        // Deletes only the loaded customer, with its id as a string and the user's reason.
        ServiceCustomerDataManager.getInstance().customerDelete(String.valueOf(customer.getId()), reason, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("删除客户成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }
}

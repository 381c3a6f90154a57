/*
 * Acts as a pass-through screen that decides which customer detail screen to open. onCreate reads
 * the customer id and module from the launching intent and starts a batch of increment syncs
 * without waiting on them. It then shows a loading dialog and asks the matching data manager for
 * the customer's permission model. The callback checks recycle bin, white list and open sea
 * membership in that order, starts the first matching detail screen (or the normal one), and
 * finishes this activity. Module 1 uses the sale-side managers and screens; module 2 uses the
 * service-side ones.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CustomerListModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.activity.ServiceNormalCustomerDetailActivity;
import com.xm258.crm2.service.controller.activity.ServiceRecycleCustomerDetailActivity;
import com.xm258.crm2.service.controller.activity.ServiceSeaCustomerDetailActivity;
import com.xm258.crm2.service.controller.activity.ServiceWhiteCustomerDetailActivity;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.foundation.utils.LoadingDialog;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.form.manager.FormManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.telnozo.log.Logger;

public class CustomerPermissionActivity extends BasicActivity {
    private long customerId;
    /**
     * 1 selects the sale-side flow and 2 the service-side flow; loadArguments defaults it to 1
     * when the extra is missing.
     */
    private int crmModule;
    private Context context;
    private LoadingDialog loadingDialog;

    /**
     * The context must be an Activity, because it is cast for overridePendingTransition(0, 0),
     * which turns off the open animation for this pass-through screen. Any other Context type
     * throws ClassCastException after startActivity has already been called.
     */
    public static void start(Context context, long customerId, int type) {
        Intent intent = new Intent(context, CustomerPermissionActivity.class);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("crm_module", type);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        context = this;
        loadingDialog = new LoadingDialog(this);
        // Arguments must be read first, since both following calls branch on crmModule and the
        // permission check also needs customerId (0 when absent).
        loadArguments();
        loadIncrements();
        checkCustomerPermission();
    }


    private void loadArguments() {
        customerId = getIntent().getLongExtra("customer_id", 0);
        crmModule = getIntent().getIntExtra("crm_module", 1);
    }

    /**
     * No callback is passed to any of these calls, so this method never observes their results and
     * the permission check below does not wait for them.
     */
    private void loadIncrements() {
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        CustomerDataManager.getInstance().syncCustomerInfoPermission();
        FormManager.getInstance().getFormDataManager().getFormIncrement();
        BizChanceDataManager.getInstance().fetchSaleProcessIncrement((DataCallback) null);
        // The form-icon id and the open-sea syncs differ per module; any value other than 1 takes
        // the service branch here.
        if (crmModule == 1) {
            FormDataManager.getInstance().getFormIconIncrement(11L);
            OpenSeaManager.getInstance().syncOpenSeaRuleIncrement();
            OpenSeaManager.getInstance().syncOpenSeaIncrement();
        } else {
            FormDataManager.getInstance().getFormIconIncrement(21L);
            ServiceSeaDataManager.getInstance().getBackToOpenSeaRuleIncrement();
            ServiceSeaDataManager.getInstance().getOpenSeaListIncrement();
        }
    }

    /**
     * Only modules 1 and 2 send a request; for any other value the dialog is shown and no detail
     * screen is opened.
     */
    private void checkCustomerPermission() {
        loadingDialog.show();
        if (crmModule == 1) {
            CustomerDataManager.getInstance().getCustomerSalePermission(customerId, new DMListener() {
                @Override
                public void onFinish(Object data) {
                    openDetail((CustomerListModel) data);
                }

                public void openDetail(CustomerListModel customerListModel) {
                    loadingDialog.dismiss();
                    Logger.d(" customerListModel ->" + customerListModel);
                    // The first true test wins, so a customer flagged as both in recycle and in
                    // open sea opens the recycle screen.
                    if (customerListModel.inRecycle()) {
                        RecycleCustomerDetailActivity.start(context, customerId);
                    } else if (customerListModel.inWhite()) {
                        WhiteCustomerDetailActivity.start(context, customerId);
                    } else if (customerListModel.inOpenSea()) {
                        SeaCustomerDetailActivity.start(context, customerId);
                    } else {
                        NormalCustomerDetailActivity.launch(context, customerId);
                    }
                    // Finishing after starting the detail screen takes this activity out of the
                    // back stack, so Back returns to the caller.
                    finish();
                }

                @Override
                public void onError(String message) {
                    // On failure the message is shown and the activity closes without opening any
                    // detail screen.
                    ToastUtils.show(message);
                    loadingDialog.dismiss();
                    finish();
                }
            });
        }
        if (crmModule == 2) {
            ServiceCustomerDataManager.getInstance().fetchCustomerOperatePermission(customerId, new DMListener() {
                @Override
                public void onFinish(Object data) {
                    openDetail((CustomerListModel)data);
                }

                public void openDetail(CustomerListModel customerListModel) {
                    loadingDialog.dismiss();
                    if (customerListModel.inRecycle()) {
                        ServiceRecycleCustomerDetailActivity.start(context, customerId);
                    } else if (customerListModel.inWhite()) {
                        ServiceWhiteCustomerDetailActivity.startByCustomerId(context, customerId);
                    } else if (customerListModel.inOpenSea()) {
                        ServiceSeaCustomerDetailActivity.start(context, customerId);
                    } else {
                        ServiceNormalCustomerDetailActivity.launch2(context, customerId);
                    }
                    finish();
                }

                @Override
                public void onError(String message) {
                    ToastUtils.show(message);
                    loadingDialog.dismiss();
                    finish();
                }
            });
        }
    }
}

/*
 * Creates an execution record tied to a business chance, extending the generic
 * ExecutionCreateActivity. Two launch helpers put the form id, create mode, customer id, business
 * id, title and, for startWithStage only, a stage id into the intent. readIntentExtras reads the
 * parent's extras and then the business-specific ones. submitRequest turns the form's result map
 * into a BizChanceAddExecutionRequest, fills in the ids and sends it through BizChanceDataManager.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceAddExecutionRequest;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;

import java.util.HashMap;

public class BizChanceExecutionCreateActivity extends ExecutionCreateActivity {
    protected long bizId;
    /**
     * Stays at -1 unless the screen was opened through startWithStage; -1 means no stage is sent.
     */
    protected long stageId;  // optional

    /**
     * context must be an Activity because of the cast below. The 0,0 transition turns off the
     * default open animation.
     */
    public static void start(Context context, long formId,String formName, CreateMode mode, long customerId, long bizId) {
        Intent intent = new Intent(context, BizChanceExecutionCreateActivity.class);
        intent.putExtra(EXTRA_FORM_ID, formId);
        intent.putExtra(EXTRA_CREATE_MODE, mode);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        intent.putExtra("BIZ_ID", bizId);
        intent.putExtra(EXTRA_TITLE,formName);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(0, 0);
    }

    public static void startWithStage(Context context, long formId,String formName, CreateMode mode, long customerId, long bizId, long stageId) {
        Intent intent = new Intent(context, BizChanceExecutionCreateActivity.class);
        intent.putExtra(EXTRA_FORM_ID, formId);
        intent.putExtra(EXTRA_CREATE_MODE, mode);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        intent.putExtra("BIZ_ID", bizId);
        intent.putExtra("STAGE_ID", stageId);
        intent.putExtra(EXTRA_TITLE,formName);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(0, 0);
    }

    @Override
    protected void readIntentExtras() {
        // The parent call comes first so that createMode, customerId and formId are set before
        // submitRequest uses them.
        super.readIntentExtras();

        bizId = getIntent().getLongExtra("BIZ_ID", -1L);
        stageId = getIntent().getLongExtra("STAGE_ID", -1L);
    }


    @Override
    protected void submitRequest(HashMap<String, Object> result) {
        BizChanceAddExecutionRequest request = (BizChanceAddExecutionRequest) SaleUtils.createObjectFromMap(result, BizChanceAddExecutionRequest.class);
        if (request != null) {
            // Customer and business ids are forced only in NORMAL_CREATE. Other modes keep
            // whatever the result map carried.
            if(createMode == CreateMode.NORMAL_CREATE) {
                request.customer_id = customerId;
                request.business_id = bizId;
            }
            // Example: opened with startWithStage and stageId 7, the request carries stage_id 7.
            // Opened with start, the default -1 leaves stage_id as the map set it.
            if (stageId != -1) {
                request.stage_id = stageId;
            }
            request.form_id = formId;
            showLoading();
            // customerId is passed separately as well as inside the request.
            BizChanceDataManager.getInstance().addBizChanceExecution(customerId, request, new DataCallback<Object>() {
                @Override
                public void onSuccess(Object object) {
                    dismissLoading();
                    ToastUtils.show("\u6267\u884c\u5de5\u4f5c\u65b0\u5efa\u6210\u529f");
                    // Closes the screen with the scroll helper's upward animation only after the
                    // server accepts the record.
                    barScrollHelper.finishWithAnimationUp();
                }

                @Override
                public void onFail(String errStr) {
                    // Unlike the other callbacks in these screens, this failure path does not call
                    // super.onFail.
                    dismissLoading();
                    ToastUtils.show(errStr);
                }
            });
        }
    }
}

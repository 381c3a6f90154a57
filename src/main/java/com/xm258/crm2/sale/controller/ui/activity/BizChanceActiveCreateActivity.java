/*
 * Creates a follow-up record for a business opportunity. It reuses ActiveCreateActivity's form
 * flow, swaps in BizChanceActiveCreateFragment, and on submit turns the form map into a
 * BizChanceAddActivityRequest tagged with the business id read from the intent.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.fragment.BizChanceActiveCreateFragment;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.bean.ActivityBean;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceAddActivityRequest;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.foundation.utils.ToastUtils;

import java.util.Map;

/**
 *
 * ** BIZ CHANCE **
 * 商机跟进记录的创建
 */

public class BizChanceActiveCreateActivity extends ActiveCreateActivity {

    private long businessId;


    /**
     * The business id is written under the same key that setupViews reads back, so the two keys
     * must stay in step; the parameter named activity carries that business id.
     */
    public static void start(Context from, CreateMode createMode, long customerId, long activity) {
        Intent intent = new Intent(from, BizChanceActiveCreateActivity.class);
        intent.putExtra("CREATE_MODE", createMode);
        intent.putExtra("CUSTOMER_ID", customerId);
        intent.putExtra("", activity);
        from.startActivity(intent);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Read after super.setupViews so the parent's extras are handled first; a missing id
        // becomes -1.
        businessId = getIntent().getLongExtra("", -1L);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new BizChanceActiveCreateFragment();
    }

    @Override
    protected void submitRequest(Map<String, Object> formFieldModelMap) {
        // Form fields are mapped onto the request by name, and then business_id is set from the
        // intent value, overriding anything the form supplied.
        BizChanceAddActivityRequest request = (BizChanceAddActivityRequest) SaleUtils.createObjectFromMap(formFieldModelMap, BizChanceAddActivityRequest.class);
        // biz
        request.business_id = businessId;

        showLoading();
        BizChanceDataManager.getInstance().addBizChanceActivity(request, new DataCallback<ActivityBean>() {
            @Override
            public void onSuccess(ActivityBean activityBean) {
                handleSuccess(activityBean);
            }

            private void handleSuccess(ActivityBean bean) {
                dismissLoading();
                ToastUtils.show("跟进记录新建成功");
                finish();
            }

            @Override
            public void onFail(String errorMessage) {
                // Unlike success, a failure keeps the screen open after showing the server's
                // message.
                dismissLoading();
                ToastUtils.show(errorMessage);
            }
        });
    }
}

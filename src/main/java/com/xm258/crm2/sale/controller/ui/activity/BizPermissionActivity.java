/*
 * Acts as a routing step for a business opportunity and shows no content of its own. It asks the
 * form data manager whether the user may open the opportunity, then forwards to another screen and
 * closes itself. Callers launch it through start, which passes the opportunity id and an optional
 * reminder id and turns off the transition animation. On success the opportunity detail opens for
 * the returned customer. On failure a reminder detail opens in notify mode when a positive
 * reminder id was given; otherwise the failure message is shown as a toast.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.xm258.R;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.remind.controller.activity.RemindDetailActivity;

public class BizPermissionActivity extends BasicActivity {

    private Long bizChanceId;
    private Long remindId;

    /**
     * The context is cast to Activity after the start call, so callers must pass an Activity.
     */
    public static void start(Context context, long bizChanceId, long remindId) {
        Intent intent = new Intent(context, BizPermissionActivity.class);
        intent.putExtra("", bizChanceId);
        intent.putExtra("biz_remind_id", remindId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // Missing extras default to 0, and a reminder id of 0 leads to the toast branch in onFail.
        bizChanceId = getIntent().getLongExtra("", 0);
        remindId = getIntent().getLongExtra("biz_remind_id", 0);
        loadData();
        fetchBizChance();
    }

    private void loadData() {
        // Requests an incremental sale-process sync with a null callback, so nothing here waits
        // for its result before the permission check.
        BizChanceDataManager.getInstance().fetchSaleProcessIncrement(null);
    }

    private void fetchBizChance() {
        showLoading(false);
        SaleManager.getInstance().getFormDataManager2().getBizChancePermission(bizChanceId, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                DBBizChance chance = (DBBizChance) object;
                showChanceDetail(chance);
            }

            public void showChanceDetail(DBBizChance chance) {
                dismissLoading();
                // Takes the customer id from the returned record and the opportunity id from the
                // intent. Finishing right away keeps this screen out of the back stack.
                BizChanceDetailActivity.startWithIds(BizPermissionActivity.this, chance.getCustomer_id(), bizChanceId);
                finish();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // The null test covers the boxed field, and any value of 0 or below, including the
                // default, counts as no reminder.
                if (remindId == null || remindId <= 0){
                    ToastUtils.show(message);
                }else {
                    Intent intent = new Intent(BizPermissionActivity.this, RemindDetailActivity.class);
                    intent.putExtra("detailValueKey", remindId);
                    intent.putExtra("detailComeFrom", RemindDetailActivity.MODE_NOTIFY);
                    startActivity(intent);
                }
                // Loading is dismissed and the screen finishes on both failure paths.
                dismissLoading();
                finish();
            }
        });
    }
}

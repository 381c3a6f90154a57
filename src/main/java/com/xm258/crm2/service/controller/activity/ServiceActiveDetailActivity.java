/*
 * Detail screen for a customer-service follow-up record. It reuses the sale detail screen,
 * supplying a service loader, a service fragment and the service delete call. The starters put the
 * record id, and optionally a permission flag, into the intent. createFragment wires a loader
 * carrying that id and permissionGranted into the fragment. submitReason later reads that loader's
 * customer id to delete the record.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.common.activity.other.formMulitDetail.FormMultipleFragment;
import com.xm258.crm2.sale.controller.ui.activity.CRMActiveDetailActivity;
import com.xm258.crm2.sale.model.loader.CRMDetailActiveLoader;
import com.xm258.crm2.sale.model.loader.ServiceDetailActiveLoader;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.fragment.ServiceActiveDetail2Fragment;
import com.xm258.crm2.service.model.manager.ServiceActiveDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;

public class ServiceActiveDetailActivity extends CRMActiveDetailActivity {

    public static void startDetail(Context context, long activeId) {
        Intent intent = new Intent(context, ServiceActiveDetailActivity.class);
        intent.putExtra(activeIdKey, activeId);
        context.startActivity(intent);
    }

    /**
     * The flag is stored under permissionKey next to the record id.
     */
    public static void startDetailWithFlag(Context context, long activeId, boolean flag) {
        Intent intent = new Intent(context, ServiceActiveDetailActivity.class);
        intent.putExtra(activeIdKey, activeId);
        intent.putExtra(permissionKey, flag);
        context.startActivity(intent);
    }

    @Override
    protected FormMultipleFragment createFragment() {
        FormMultipleFragment fragment = new ServiceActiveDetail2Fragment();
        loader = createLoader();
        loader.mFollowId = activeId;
        loader.hasPermission = permissionGranted;
        fragment.loader = loader;

        return fragment;
    }

    @Override
    protected CRMDetailActiveLoader createLoader() {
        return new ServiceDetailActiveLoader();
    }

    @Override
    protected void submitReason(String reason) {
        showLoading();
        // The record id is sent as a string together with the customer id and the user's reason.
        ServiceActiveDataManager.getInstance().followActiveDelete(loader.mCustomerId, String.valueOf(activeId), reason, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("跟进记录删除成功");
                finish();
            }

            @Override
            public void onFail(String info) {
                super.onFail(info);
                // On failure the detail screen stays open and shows the server's message.
                dismissLoading();
                ToastUtils.show(info);
            }
        });
    }

    @Override
    protected boolean hasDeletePermission() {
        int result = PermissionDataManager.getInstance().hasOperationPermissionForId(7113l);
        if (result == PermissionDataManager.sPermissionAllow) {
            return true;
        }
        return false;
    }
}

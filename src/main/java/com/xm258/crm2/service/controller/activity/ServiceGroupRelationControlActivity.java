/*
 * Service-side screen for choosing which groups a customer belongs to. The starter passes the
 * customer id and its current group ids, and setupViews loads the groups of type 0 from the
 * database and marks the selected ones. Saving sends the update through the customer data manager,
 * then refetches that customer so local data reflects the new groups before the screen closes. The
 * screen stays registered with the group data manager between onPreCreate and onRelease.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.controller.ui.activity.GroupRelationControlActivity;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.request.GroupRelationUpdateRequest;
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceGroupRelationUpdateRequest;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceGroupDataManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceGroupRelationControlActivity extends GroupRelationControlActivity {
    public static void startRelationControl(Context context, long customerId, ArrayList<Long> groupIds) {
        Intent intent = new Intent(context, ServiceGroupRelationControlActivity.class);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("default_group_list", groupIds);
        context.startActivity(intent);
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // This registration is paired with the unregister call in onRelease, so the manager stops
        // referencing the activity once it is released.
        ServiceGroupDataManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        ServiceGroupDataManager.getInstance().unregister(this);
    }

    @Override
    protected void setupViews() {
        showLoading();
        ServiceGroupDataManager.getInstance().loadCustomerGroupFromDBByType(0, new DataCallback<List<CustomerGroupModel>>() {
            @Override
            public void onSuccess(List<CustomerGroupModel> data) {
                onGroupsLoaded(data);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                ToastUtils.show(error);
            }

            private void onGroupsLoaded(List<CustomerGroupModel> allGroups) {
                dismissLoading();
                // The selected ids are set before the data so the adapter already knows which rows
                // to mark when it binds the new list.
                groupAdapter.setSelectedIds(selectedGroupIds);
                setData(allGroups);
            }
        });
    }

    @Override
    protected GroupRelationUpdateRequest setupHeadPanel() {
        // Supplies the service-specific request type for the relation update.
        return new ServiceGroupRelationUpdateRequest();
    }

    @Override
    protected void saveRelation(GroupRelationUpdateRequest relation) {
        showLoading();
        ServiceCustomerDataManager.getInstance().customerGroupRelationUpdate(relation, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The customer is refetched only after the relation update succeeds. The loading
                // indicator stays up through both calls and is dismissed on the success path
                // before the screen closes.
                ServiceCustomerDataManager.getInstance().fetchCustomerIncrement(customerId, new DataCallback<DBCustomer>() {
                    @Override
                    public void onSuccess(DBCustomer data) {
                        onCustomerUpdated(data);
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        // When the refetch fails, the relation change has already been saved, so
                        // the error is shown and the screen still closes.
                        ToastUtils.show(error);
                        finish();
                    }

                    private void onCustomerUpdated(DBCustomer customer) {
                        dismissLoading();
                        ToastUtils.show("客户分组设置成功");
                        finish();
                    }
                }, true);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    @Override
    protected void setupFooterPanel() {
        ServiceGroupListActivity.startGroupList(this);
    }
}

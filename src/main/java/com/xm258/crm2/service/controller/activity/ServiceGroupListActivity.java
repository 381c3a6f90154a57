/*
 * Service-side customer group editor. loadGroups pulls the group increment, then reads all groups
 * from the database into the inherited groups list and records each one in originalGroups before
 * building the list and title bar. Adding a group builds a request at the selected position and,
 * once the server returns an id, inserts the group locally. Saving posts the inherited
 * updateGroups and deletedGroupIds lists in a single request.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.ui.activity.GroupListActivity;
import com.xm258.crm2.sale.model.request.GroupAddRequest;
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceGroupAddRequest;
import com.xm258.crm2.service.model.http.request.ServiceGroupRefreshRequest;
import com.xm258.crm2.service.model.manager.ServiceGroupDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.telnozo.log.Logger;

import java.util.List;

public class ServiceGroupListActivity extends GroupListActivity {

    public static void startGroupList(Context context) {
        context.startActivity(new Intent(context, ServiceGroupListActivity.class));
    }

    @Override
    protected void loadGroups() {
        ServiceGroupDataManager.getInstance().getGroupIncrement(new DMListener() {
            @Override
            public void onFinish(Object data) {
                onIncrementLoaded((Boolean) data);
            }

            private void onIncrementLoaded(Boolean success) {
                // The database read runs after the increment call finishes, whatever Boolean it
                // reports, so the list shows the locally stored groups even when the sync did not
                // succeed.
                ServiceGroupDataManager.getInstance().loadAllCustomerGroupFromDB(new DataCallback<List<CustomerGroupModel>>() {
                    @Override
                    public void onSuccess(List<CustomerGroupModel> data) {
                        showGroups(data);
                    }

                    private void showGroups(List<CustomerGroupModel> customerGroupList) {
                        // Clearing first keeps a repeat load from duplicating entries in the
                        // displayed list.
                        groups.clear();
                        groups.addAll(customerGroupList);

                        for (CustomerGroupModel group : groups) {
                            GroupEntry groupEntry = new GroupEntry(group.id, group.name, group.order);
                            // Entries are keyed by id, so a later group with the same id replaces
                            // an earlier one. The map reflects the groups as loaded, before any
                            // edits on this screen.
                            originalGroups.put(groupEntry.id, groupEntry);
                        }
                        setupRecyclerView();
                        setupTitleBar();
                    }
                });
            }
        });
    }

    @Override
    protected GroupAddRequest buildAddRequest(String groupName) {
        ServiceGroupAddRequest addRequest = new ServiceGroupAddRequest();
        addRequest.name = groupName;
        // The new group's order is the position currently selected in the list.
        addRequest.order = selectedPosition;
        return addRequest;
    }

    @Override
    protected void addGroup2(final GroupAddRequest request, final String groupName) {
        ServiceGroupDataManager.getInstance().addGroup((ServiceGroupAddRequest) request, new DataCallback<Long>() {

            @Override
            public void onSuccess(Long data) {
                onGroupAdded(data);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.show(error);
            }

            private void onGroupAdded(Long groupId) {
                // The local insert uses the id the server returned together with the order
                // captured in the request, so the new row matches what was posted.
                addGroupLocally(groupName, groupId, request.order);
            }
        });
    }

    @Override
    protected void refreshGroups() {
        ServiceGroupRefreshRequest refreshRequest = new ServiceGroupRefreshRequest();
        // Both lists are passed as they are, so edits and deletions made on this screen go to the
        // server in one call.
        refreshRequest.update_groups = updateGroups;
        refreshRequest.delete_groups = deletedGroupIds;

        // Memory takes the edits only once the post succeeds. Both outcomes close the screen.
        ServiceGroupDataManager.getInstance().postGroupSetting(refreshRequest, new DataCallback<Object>() {

            @Override
            public void onSuccess(Object data) {
                ServiceGroupDataManager.getInstance().updateGroupToMemory(groups, deletedGroupIds);
                finish();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                Logger.e(error);
                finish();
                ToastUtils.show(error);
            }
        });
    }
}

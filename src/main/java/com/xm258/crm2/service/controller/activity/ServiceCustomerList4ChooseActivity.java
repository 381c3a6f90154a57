/*
 * Customer picker for the service side. openChooser stores the listener in a static field and
 * passes the choose mode and the preselected ids. setupViews loads the customer groups from the
 * local database and checks whether the user has subordinates. If there are none, the first group
 * of type 3 is dropped. It then builds the group pop items, takes the selected item's title and
 * id, and loads customers. requestCustomers always asks over HTTP with the request from
 * setupHeadPanel.
 */
package com.xm258.crm2.service.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.CRMCustomerList4SelectActivity;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.CustomerSingleBean;
import com.xm258.crm2.sale.model.request.CustomerListGetRequest;
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.crm2.service.model.http.request.ServiceCustomerListGetRequest;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceGroupDataManager;
import com.xm258.user.UserManager;
import com.xm258.user.model.UserDataManager;

import java.io.Serializable;
import java.util.List;

public class ServiceCustomerList4ChooseActivity extends CRMCustomerList4SelectActivity {
    public static void openChooser(Context context, ChooseType type, List<Long> preSelectedCustomers, CustomerChooseListener listener) {
        // chooseListener is static, so each call replaces the listener left by an earlier opening.
        chooseListener = listener;
        Intent intent = new Intent(context, ServiceCustomerList4ChooseActivity.class);
        intent.putExtra("CHOOSE_MODE", type);
        // The list must really be Serializable at runtime, or the cast throws ClassCastException.
        // An ArrayList works, for example.
        intent.putExtra("PRE_SELECTED_CUSTOMER", (Serializable) preSelectedCustomers);
        context.startActivity(intent);
    }

    @Override
    protected void setupViews() {
        ServiceGroupDataManager.getInstance().loadAllCustomerGroupFromDB(new DataCallback<List<CustomerGroupModel>>() {
            @Override
            public void onSuccess(List<CustomerGroupModel> result) {
                onGroupsLoaded(result);
            }

            public void onGroupsLoaded(final List<CustomerGroupModel> groups) {
                // A null or empty group list ends here. No title is set and no customers are
                // loaded.
                if(!ListUtils.isEmpty(groups)) {
                    UserDataManager.getInstance().hasSubordinate(UserManager.getInstance().getUserId(), new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            onSubordinateChecked(data);
                        }

                        public void onSubordinateChecked(Boolean data) {
                            // Unboxing means a null data value would throw NullPointerException.
                            boolean hasSubordinate = data;
                            // Without subordinates, the subordinates' group (type 3) is hidden
                            if(!hasSubordinate) {
                                // Only the first type-3 group is removed. The break stops the loop
                                // right after the removal, so no shifted index is visited.
                                for (int i = 0; i < groups.size(); i++) {
                                    if(groups.get(i).group_type == 3) {
                                        groups.remove(i);
                                        break;
                                    }
                                }
                            }
                            // The items are built with the current groupId before the loop below
                            // may change it.
                            groupItems = SaleModelConverter.buildGroupPopItems(groupId, groups);

                            // The first selected item supplies both the title and groupId. If none
                            // is selected, groupId keeps its earlier value and the title is not
                            // changed.
                            for (PopItemData item : groupItems) {
                                if (item.selected) {
                                    setTitle(item.title);
                                    groupId = item.id;
                                    break;
                                }
                            }
                            getTitleIcon().setVisibility(View.VISIBLE);
                            // The first customer load runs only after the groups are ready.
                            loadCustomers(null, false);
                        }
                    });

                }
            }
        });
    }

    @Override
    protected CustomerListGetRequest setupHeadPanel() {
        // Built with the constructor argument 1.
        return new ServiceCustomerListGetRequest(1);
    }

    @Override
    protected void requestCustomers(CustomerListGetRequest request, DataCallback<CommonListBean<CustomerSingleBean>> callback) {
        // The callback is passed through unchanged to the HTTP list fetch.
        ServiceCustomerDataManager.getInstance().getCustomerListFromHttp(request, callback);
    }
}

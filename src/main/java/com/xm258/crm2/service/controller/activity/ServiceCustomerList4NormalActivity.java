/*
 * Specializes the shared normal customer list screen for the service module by swapping in
 * service-side data managers, list requests, permission ids and screens. The base list activity
 * calls the hooks overridden here. onPreCreate registers this activity with five service data
 * managers, and onRelease unregisters the same five, so the two lists must stay paired. onPrepare
 * starts background syncs. The batch actions (address, owner change, delete, group add, transfer,
 * move out) each show a loading indicator, call a service data manager and, on success, toast and
 * call loadCustomers(false).
 */
package com.xm258.crm2.service.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.CRMCustomerList4NormalActivity;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.db.bean.DBCustomerGroup;
import com.xm258.crm2.sale.model.request.CustomerListGetRequest;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.CustomerGroupSelectCallBack;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.fragment.ServiceSearchDialogCustomerFragment;
import com.xm258.crm2.service.model.http.request.ServiceCustomerAddAddressRequest;
import com.xm258.crm2.service.model.http.request.ServiceCustomerChangeOwnerRequest;
import com.xm258.crm2.service.model.http.request.ServiceCustomerListGetRequest;
import com.xm258.crm2.service.model.http.request.ServiceGroupRelationCreateRequest;
import com.xm258.crm2.service.model.http.request.ServiceGroupRelationUpdateRequest;
import com.xm258.crm2.service.model.manager.ServiceContactDataManager;
import com.xm258.crm2.service.model.manager.ServiceCooperatorDataManager;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceFilterDataManager;
import com.xm258.crm2.service.model.manager.ServiceGroupDataManager;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.crm2.service.model.manager.ServiceWhiteListDataManager;
import com.xm258.form.manager.FormManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.form.model.FormAddressFieldModel;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.product.data.ProductManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.view.dropdownmenu.submenu.view.FormSubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.ServiceFormSubMenuPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * State such as groupId, currentGroup and customers is inherited from the base list activity; this
 * subclass declares no fields of its own.
 */
public class ServiceCustomerList4NormalActivity extends CRMCustomerList4NormalActivity {


    @Override
    protected FormSubMenuPanel setupConditionPanel() {
        FormSubMenuPanel panel = new ServiceFormSubMenuPanel(this);
        return panel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onPrepare() {
        //预加载
        ServiceGroupDataManager.getInstance().getGroupIncrement();//客户分组同步信息
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        ServiceFilterDataManager.getInstance().asyncFetchCommonFilterIncrement(null, null);
        ServiceFilterDataManager.getInstance().asyncFetchFilterIncrement(null, null);
        ServiceSeaDataManager.getInstance().getBackToOpenSeaRuleIncrement();
        ServiceSeaDataManager.getInstance().getOpenSeaListIncrement();
        CustomerDataManager.getInstance().syncCustomerInfoPermission();
        ProductManager.getInstance().getDataManager().refreshProducts();
        ProductManager.getInstance().getDataManager().refreshProductCategories();

        FormManager.getInstance().getFormDataManager().getFormIncrement();
        FormDataManager.getInstance().getFormIconIncrement(11L);
    }

    @Override
    protected void onPreCreate() {
        ServiceContactDataManager.getInstance().register(this);
        ServiceGroupDataManager.getInstance().register(this);
        ServiceCustomerDataManager.getInstance().register(this);
        ServiceWhiteListDataManager.getInstance().register(this);
        ServiceCooperatorDataManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        ServiceContactDataManager.getInstance().unregister(this);
        ServiceGroupDataManager.getInstance().unregister(this);
        ServiceCustomerDataManager.getInstance().unregister(this);
        ServiceWhiteListDataManager.getInstance().unregister(this);
        ServiceCooperatorDataManager.getInstance().unregister(this);
    }

    @Override
    protected boolean canCreateCustomer() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7083L) == PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected void openCustomerDetail(long customerId) {
        ServiceNormalCustomerDetailActivity.launch2(this, customerId);
    }

    @Override
    protected void saveCustomerAddress(FormAddressFieldModel addressFieldModel, long customerId) {
        ServiceCustomerAddAddressRequest request = new ServiceCustomerAddAddressRequest();
        request.setCustomer_id(customerId);
        request.setCustomer_address(addressFieldModel);
        showLoading();
        ServiceCustomerDataManager.getInstance().customerAddAddress(request, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("地址添加成功");
                loadCustomers(false);
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                super.onFail(msg);
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onItemClick(BaseCustomerModel customer) {
        openCustomerDetail(customer.id);
    }

    @Override
    protected int getPopupGravity() {
        return 2;
    }

    @Override
    public void onCustomerGroupIncrementComplete() {
        loadCustomerGroups();
    }

    @Override
    protected void loadCustomerGroups() {
        ServiceGroupDataManager.getInstance().loadAllCustomerGroupFromDB(new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleGroupList((List<CustomerGroupModel>) data);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.crm_add:
                // A plain create is opened when no group is selected or the selected group is a
                // system group; otherwise groupId is passed so the new customer starts in that
                // user group.
                if (currentGroup == null || currentGroup.is_system) { //普通新建
                    ServiceCustomerCreateActivity.openCreate(this);
                } else {//选中某个分组的新建，在新建的时候把分组传进去
                    ServiceCustomerCreateActivity.openCreateWithId(this, groupId);
                }
                break;
            case R.id.crm_search:
                //搜索框
                ServiceSearchDialogCustomerFragment searchDialogCustomerFragment = new ServiceSearchDialogCustomerFragment();
                searchDialogCustomerFragment.setStyle(1, R.style.processDialog);
                searchDialogCustomerFragment.showDialog(getSupportFragmentManager());
                break;
        }
        return false;
    }

    @Override
    protected CustomerListGetRequest buildCustomerListRequest() {
        return new ServiceCustomerListGetRequest(1);
    }

    @Override
    protected DBCustomerGroup loadDbGroup() {
        return ServiceGroupDataManager.getInstance().getCustomerGroupFromDB(groupId);
    }

    @Override
    protected boolean canDeleteCustomer() {
        return SalePermissionChecker.hasOperationPermission(7087L);
    }

    @Override
    public void onChangeCustomerOwner() {
        List<BaseCustomerModel> models = SaleTabUtils.getSelectedCustomers(customers);
        // With nothing selected, the only effect is the "please select customers" toast.
        if (!ListUtils.isEmpty(models)) {
            final List<Long> ids = new ArrayList<>();
            long open_seas_id = models.get(0).open_sea_id;
            for (int i = 0; i < models.size(); i++) {
                // Each later customer is compared with the first one's open_sea_id. For seas 5, 5,
                // 9, the third item aborts the whole action with a toast, and the ids gathered so
                // far are dropped.
                if (i != 0 && open_seas_id != models.get(i).open_sea_id) {
                    ToastUtils.show("所选客户不属于同一个公海");
                    return;
                }
                ids.add(models.get(i).id);
            }

            //获取对应公海的成员
            SaleUtils.loadServiceOpenSeaUsers(open_seas_id, new DMListener<List<Long>>() {
                @Override
                public void onFinish(List<Long> data) {
                    final List<Long> userIds = data;

                    //调用客户人员选择组件
                    UserOptions userOptions = new UserOptions();
                    userOptions.setTitle(getString(R.string.select_customer_owner));
                    userOptions.setSingle(true);
                    UserManager.getInstance().intentToCustomUser(ServiceCustomerList4NormalActivity.this, (ArrayList<Long>) userIds, userOptions, new UserCheckedListener() {
                        @Override
                        public void onChecked(List<UserItem> userItem, Context mContext) {
                            // An empty pick does nothing. Otherwise the picker activity, passed in
                            // as mContext, is finished before the request is sent.
                            if (!ListUtils.isEmpty(userItem)) {
                                ((Activity) mContext).finish();
                                ServiceCustomerChangeOwnerRequest request = new ServiceCustomerChangeOwnerRequest();
                                request.setCustomer_ids(ids);
                                // Only the first picked user is used, which matches
                                // setSingle(true). The id string is parsed to a long, so a
                                // non-numeric id throws NumberFormatException.
                                request.setNew_owner_id(Long.parseLong(userItem.get(0).getId()));
                                showLoading();
                                ServiceCustomerDataManager.getInstance().customerChangeOwner(request, new DataCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        dismissLoading();
                                        ToastUtils.show("客户转交成功");
                                        exitChooseMode();
                                        loadCustomers(false);
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        dismissLoading();
                                        super.onFail(msg);
                                        ToastUtils.show(msg);
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.show(msg);
                }
            });

        } else {
            ToastUtils.show("请选择客户");
        }
    }

    @Override
    protected void deleteCustomersWithReason(String tip, List<BaseCustomerModel> selectedCustomers) {
        String ids = joinCustomerIds(selectedCustomers);
        showLoading();
        ServiceCustomerDataManager.getInstance().customerDelete(ids, tip, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("客户删除成功");
                exitChooseMode();
                loadCustomers(false);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void addCustomersToGroup(final List<BaseCustomerModel> selectedCustomers) {
        final String ids = joinCustomerIds(selectedCustomers);
        showLoading();
        SaleUtils.selectServiceCustomerGroup(groupId, this, new CustomerGroupSelectCallBack() {

            @Override
            public void onCustomerGroupSelect(long groupId) {
                // Built with 1 to add relations; moveOutCustomersFromGroup uses the same request
                // type built with 2.
                ServiceGroupRelationCreateRequest request = new ServiceGroupRelationCreateRequest(1);
                request.customer_ids = ids;
                request.group_ids = String.valueOf(groupId);
                showLoading();
                ServiceCustomerDataManager.getInstance().customerGroupRelationCreate(request, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissLoading();
                        ToastUtils.show("客户添加分组成功");
                        exitChooseMode();
                        loadCustomers(false);
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissLoading();
                        ToastUtils.show(msg);
                    }
                });
            }

            @Override
            public void onCustomerGroupNull(String msg) {
                SaleUtils.showNoGroupAddDialog(2, ServiceCustomerList4NormalActivity.this);
            }
        });
    }

    @Override
    public void transferCustomersToGroup(final List<BaseCustomerModel> selectedCustomers) {
        final String ids = joinCustomerIds(selectedCustomers);
        showLoading();
        SaleUtils.selectServiceCustomerGroup(groupId, this, new CustomerGroupSelectCallBack() {
            @Override
            public void onCustomerGroupSelect(long groupId) {
                ServiceGroupRelationUpdateRequest request = new ServiceGroupRelationUpdateRequest();
                request.customer_ids = ids;
                // The qualified this.groupId reads the activity's current group, while the bare
                // groupId below is the picked target. Viewing group 4 and picking 7 sends from 4
                // to 7.
                request.from_group_ids = String.valueOf(ServiceCustomerList4NormalActivity.this.groupId);
                request.to_group_ids = String.valueOf(groupId);
                showLoading();
                ServiceCustomerDataManager.getInstance().customerGroupRelationUpdate(request, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissLoading();
                        ToastUtils.show("客户转移分组成功");
                        exitChooseMode();
                        loadCustomers(false);
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissLoading();
                        ToastUtils.show(msg);
                    }
                });
            }

            @Override
            public void onCustomerGroupNull(String msg) {
                SaleUtils.showNoGroupAddDialog(2, ServiceCustomerList4NormalActivity.this);
            }
        });
    }

    @Override
    public void moveOutCustomersFromGroup(List<BaseCustomerModel> selectedCustomers) {
        String ids = joinCustomerIds(selectedCustomers);
        ServiceGroupRelationCreateRequest request = new ServiceGroupRelationCreateRequest(2);
        request.customer_ids = ids;
        request.group_ids = String.valueOf(groupId);
        showLoading();
        ServiceCustomerDataManager.getInstance().customerGroupRelationCreate(request, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("客户移出分组成功");
                exitChooseMode();
                loadCustomers(false);
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }
}

/*
 * Adapts the shared customer detail screen for the service side by filling each hook of
 * NormalCustomerDetailActivity with service data managers, request types and screens. The hooks
 * supply the customer fetch, totals, tabs and per-tab fragments, plus actions such as delete,
 * change owner, set sales owner, cooperators, groups, return to open sea and white list. Once
 * views are bound, the screen registers with five service data managers and unregisters from the
 * same five when destroyed. Most actions load users or a rule asynchronously and then show a
 * picker or a toast from the callback. Actions that remove the customer from this user's view
 * finish the screen on success.
 */
package com.xm258.crm2.service.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.constant.CRMCustomerTabs;
import com.xm258.crm2.sale.controller.ui.activity.DispatchReasonActivity;
import com.xm258.crm2.sale.controller.ui.activity.ExecutionCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.NormalCustomerDetailActivity;
import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;
import com.xm258.crm2.sale.model.bean.CustomerTotalBean;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSeaBack;
import com.xm258.crm2.sale.model.request.CooperatorRequest;
import com.xm258.crm2.sale.model.request.CustomerChangeOwnerRequest;
import com.xm258.crm2.sale.model.request.CustomerReturnOpenSeaRequest;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerActiveFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerContactFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerDetailLogFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerExecutionFragment;
import com.xm258.crm2.service.controller.fragment.ServiceCustomerOrderFragment;
import com.xm258.crm2.service.model.http.request.ServiceCooperatorRequest;
import com.xm258.crm2.service.model.http.request.ServiceCustomerChangeOwnerRequest;
import com.xm258.crm2.service.model.http.request.ServiceCustomerReturnOpenSeaRequest;
import com.xm258.crm2.service.model.manager.ServiceActiveDataManager;
import com.xm258.crm2.service.model.manager.ServiceContactDataManager;
import com.xm258.crm2.service.model.manager.ServiceCooperatorDataManager;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceExecutionDataManager;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.crm2.service.model.manager.ServiceWhiteListDataManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceNormalCustomerDetailActivity extends NormalCustomerDetailActivity {
    /**
     * Puts the id under the "customer_id" extra, so any code that reads the id back must use that
     * same key.
     */
    public static void launch2(Context context, long customerId) {
        Intent intent = new Intent(context, ServiceNormalCustomerDetailActivity.class);
        intent.putExtra("customer_id", customerId);
        context.startActivity(intent);
    }

    /**
     * Editing is allowed in two independent ways. Either the customer is loaded and its owner
     * passes isSelfOrLeader or the current user appears in its cooperator id string, or the user
     * holds operation permission 7084 with the allow value. The permission branch never touches
     * customer, so it can allow editing while customer is still null.
     */
    @Override
    protected boolean canEdit() {
        return (customer != null && (SaleUtils.isSelfOrLeader(customer.getOwner_uid()) || SaleUtils.isCurrentUserInIdString(customer.getCooperator_ids())))
                || PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7084L)) ==
                PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected boolean hasWorkMethodPermission() {
        // Only a result equal to sPermissionAllow counts; every other value returned by the check
        // gives false.
        return PermissionDataManager.getInstance().hasOperationPermissionForId(
                Long.valueOf(7115L)) == PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected int getRoleType() {
        return 2;
    }

    @Override
    protected CustomerReturnOpenSeaRequest createReturnOpenSeaRequest() {
        return new ServiceCustomerReturnOpenSeaRequest();
    }

    /**
     * Example: owner "A" and second owner "B" give "A(客服)/B(销售)", so the first name is labelled as
     * the service owner and the second as the sales owner.
     */
    @Override
    protected String joinOwnerNames(String ownerName, String owner2Name) {
        return ownerName + "(客服)/" + owner2Name + "(销售)";
    }

    @Override
    protected void deleteCustomerWithReason(String deleteReason) {
        // The loading indicator is dismissed on both callback paths. On success the screen closes,
        // because the customer it shows has been deleted.
        showLoading();
        if (customer != null) {
            ServiceCustomerDataManager.getInstance().customerDelete(String.valueOf(customer.getId()), deleteReason, new DataCallback() {
                @Override
                public void onSuccess(Object result) {
                    dismissLoading();
                    ToastUtils.show("客户删除成功");
                    finish();
                }

                @Override
                public void onFail(String error) {
                    dismissLoading();
                    ToastUtils.show(error);
                }
            });
        }
    }

    @Override
    protected void showDeleteReasons(List<String> reasons) {
        // Request code 3 is what the deletion reason comes back under in onActivityResult, so it
        // must stay in step with the result handling.
        DispatchReasonActivity.startForResult(this, 3, "选择删除原因", SaleTabUtils.toReasonList(reasons));
    }

    @Override
    protected DBContact getPrimaryContact() {
        // Dereferences customer, so it must only run after the customer is loaded. It returns null
        // when the customer has no primary contact id.
        return customer.getPrimary_contact_id() != null ? ServiceContactDataManager.getInstance().getContactFromDB(customer.getPrimary_contact_id()) : null;
    }

    @Override
    public void iv_crm2_head_arrow() {
        ServiceCustomerInfoDetailActivity.openCustomerDetail(this, customer.getId());
    }


    @Override
    protected void openEdit() {
        // Request code 4 identifies the edit result when it comes back to this activity.
        ServiceCustomerInfoEditActivity.openEditForResult(this, customer.getId(), 4);
    }

    @Override
    protected void requestCustomer(long customerId, DMListener<DBCustomer> listener) {
        ServiceCustomerDataManager.getInstance().fetchCustomer(customerId, listener);
    }

    @Override
    protected Map<String, CRMDetailFragment> createFragments() {
        // Every fragment is built for the same customerId field, keyed "0" to "4": activity,
        // execution, contact, order and the customer log.
        Map<String, CRMDetailFragment> pageFragments = new HashMap<>();
        pageFragments.put("0", ServiceCustomerActiveFragment.createNormal(customerId));
        pageFragments.put("1", ServiceCustomerExecutionFragment.createNormal(customerId));
        pageFragments.put("2", ServiceCustomerContactFragment.createNormal(customerId));
        pageFragments.put("3", ServiceCustomerOrderFragment.createNormal(customerId));
        pageFragments.put("4", ServiceCustomerDetailLogFragment.createForCustomer(customerId));
        return pageFragments;
    }

    @Override
    protected List<TabModel> loadTabs() {
        // Removes the fee and business-chance tabs from the defaults. Example: tab ids [X, FEE,
        // BIZ_CHANCE, Y] lose index 1, then i-- re-checks index 1, which now holds BIZ_CHANCE, so
        // [X, Y] is returned. Without the step back, adjacent matches would be skipped.
        List<TabModel> tabModels = SaleTabUtils.getDefaultTabs();
        for (int i = 0; i < tabModels.size(); i++) {
            if (tabModels.get(i).getTabID() == CRMCustomerTabs.FEE.getRelateId() || tabModels.get(i).getTabID() == CRMCustomerTabs.BIZ_CHANCE.getRelateId()) {
                tabModels.remove(i);
                i--;
            }
        }
        return tabModels;
    }

    @Override
    public void onViewsBound() {
        // These five registrations must stay in step with the five unregistrations in
        // onActivityDestroyed, or a manager keeps a reference to a destroyed activity.
        ServiceCustomerDataManager.getInstance().register(this);
        ServiceActiveDataManager.getInstance().register(this);
        ServiceContactDataManager.getInstance().register(this);
        ServiceExecutionDataManager.getInstance().register(this);
        ServiceOrderDataManager.getInstance().register(this);
    }

    @Override
    protected void onActivityDestroyed() {
        ServiceCustomerDataManager.getInstance().unregister(this);
        ServiceActiveDataManager.getInstance().unregister(this);
        ServiceContactDataManager.getInstance().unregister(this);
        ServiceExecutionDataManager.getInstance().unregister(this);
        ServiceOrderDataManager.getInstance().unregister(this);
    }

    @Override
    protected void loadExecutionIcon() {
        // On success the contents of the tabModels field are replaced with the loaded list through
        // an unchecked cast. The list object itself is kept, so anything already holding it sees
        // the new entries.
        FormDataManager.getInstance().loadFormIconFromDb(21, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                updateTabModels((List<TabModel>) result);
            }

            public void updateTabModels(List<TabModel> result) {
                tabModels.clear();
                tabModels.addAll(result);
            }
        });
    }

    @Override
    protected void requestCustomerTotal(long customerId, DataCallback<CustomerTotalBean> callback) {
        ServiceCustomerDataManager.getInstance().getCustomerTotal(customerId, callback);
    }

    @Override
    protected void applyTotals(List<TabModel> tabModels, CustomerTotalBean bean) {
        // Passes 2, the same value getRoleType returns, so counts are applied for this role.
        applyCounts(2, tabModels, bean);
    }

    @Override
    protected void setOwner() {
        // Fetches the users with service permission and offers them in a single-select picker for
        // choosing the sales owner.
        ServiceCustomerDataManager.getInstance().getServicePermissionUsers(new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                showServiceOwnerPicker((List<Long>) result);
            }

            public void showServiceOwnerPicker(List<Long> userIds) {
                UserOptions options = new UserOptions();
                options.setTitle(getString(R.string.select_customer_sale_owner));
                options.setSingle(true);
                // The cast needs the callback to deliver an ArrayList at runtime, or it throws
                // ClassCastException.
                UserManager.getInstance().intentToCustomUser(ServiceNormalCustomerDetailActivity.this, (ArrayList<Long>) userIds, options, new UserCheckedListener() {
                    @Override
                    public void onChecked(List<UserItem> result, Context context) {
                        // An empty selection does nothing and leaves the picker open. Otherwise
                        // the picker activity is closed first and only the first chosen user is
                        // used, as the picker is single-select.
                        if (!ListUtils.isEmpty(result)) {
                            ((Activity) context).finish();
                            // The user id is a string and goes through Long.parseLong, which
                            // throws NumberFormatException if the id is not numeric.
                            ServiceCustomerDataManager.getInstance().setCustomerSaleOwner(getCustomerId(), Long.parseLong(result.get(0).getId()), new DataCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    onOwnerSet((DBCustomer) result);
                                }

                                public void onOwnerSet(DBCustomer result) {
                                    ToastUtils.show("销售负责人添加成功");
                                }

                                @Override
                                public void onFail(String msg) {
                                    super.onFail(msg);
                                    ToastUtils.show(msg);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected CooperatorRequest createCooperatorRequest() {
        return new ServiceCooperatorRequest();
    }

    @Override
    protected void submitCooperators(CooperatorRequest request) {
        // The result is handled by the inherited cooperatorCallback2 field, not by a callback
        // created here.
        ServiceCooperatorDataManager.getInstance().insertCooperator(request, cooperatorCallback2);
    }

    @Override
    protected void requestCooperatorList(CooperatorRequest data, DataCallback callback) {
        ServiceCooperatorDataManager.getInstance().getCooperatorList(data, callback);
    }

    @Override
    protected void setGroup() {
        // The comma-style group_ids string is split into longs. The ArrayList cast requires
        // splitToLongList to return an ArrayList.
        List<Long> groupIds = CommonUtils.splitToLongList(customer.getGroup_ids());
        ServiceGroupRelationControlActivity.startRelationControl(this, customerId, (ArrayList<Long>) groupIds);
    }

    @Override
    protected void openCreateExecution(long customerId, String formId) {
        // Passes both the customerId argument and getCustomerId() to the create screen.
        ServiceExecutionCreateActivity.startCreate(this, customerId, formId, ExecutionCreateActivity.CreateMode.NORMAL_CREATE,getCustomerId());
    }

    @Override
    protected void requestOpenSeaBackRule(DMListener<DBRuleOpenSeaBack> listener) {
        ServiceSeaDataManager.getInstance().getBackToOpenSeaRuleAsync(listener);
    }

    @Override
    protected void submitReturnOpenSea(CustomerReturnOpenSeaRequest data) {
        ServiceCustomerDataManager.getInstance().customerReturnOpenSea(data, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.show("客户退回公海成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected void changeOwner() {
        // Runs in two stages: first the customer's open sea rule is loaded by open_sea_id, and a
        // missing rule ends with a toast. Then the service-permission users are loaded, and an
        // empty list ends with a toast.
        ServiceSeaDataManager.getInstance().loadOpenSeaRuleFromDbById(customer.getOpen_sea_id(), new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                onRuleLoaded((DBRuleOpenSea) result);
            }

            public void onRuleLoaded(DBRuleOpenSea rule) {
                if (rule == null) {
                    ToastUtils.show(R.string.not_get_open_sea_rule);
                } else {
                    // 加载可转交所有人
                    ServiceCustomerDataManager.getInstance().getServicePermissionUsers(new DataCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            onUsersLoaded((List<Long>) result);
                        }

                        public void onUsersLoaded(List<Long> data) {
                            if (ListUtils.isEmpty(data)) {
                                ToastUtils.show(R.string.text_no_transfer_user);
                            } else {
                                // A system rule offers every service-permission user. Any other
                                // rule offers only the rule's users that are also in that list.
                                if (rule.getIs_system()) {
                                    showOwnerPicker(data);
                                } else {
                                    // ownerList is filtered in place by the loop below, and
                                    // matched ids are also removed from data.
                                    List<Long> ownerList = rule.getUsers();
                                    if (ListUtils.isEmpty(ownerList)) {
                                        ToastUtils.show(R.string.text_no_transfer_user);
                                    } else {
                                        //目标所有人必须是客服人员负责人
                                        for (int i = 0; i < ownerList.size(); i++) {
                                            // Each owner is searched for in data, and a match
                                            // consumes that entry. Example: data [1,2,3] and
                                            // ownerList [2,5]: owner 2 matches at j=1, leaving
                                            // data [1,3]. Owner 5 reaches the last index with no
                                            // match and is removed, so [2] is shown. Because
                                            // matches are consumed, a repeated owner id keeps only
                                            // its first copy.
                                            long owner = ownerList.get(i);
                                            boolean isExist = false;
                                            for (int j = 0; j < data.size(); j++) {
                                                long ownerId = data.get(j);
                                                if (owner == ownerId) {
                                                    isExist = true;
                                                    //从目标集合中删除
                                                    data.remove(j);
                                                    j--;
                                                }
                                                if (isExist) {
                                                    break;
                                                }
                                                // Reaching the last entry of data without a match
                                                // removes the owner, and i steps back so the next
                                                // owner is not skipped.
                                                if (j == data.size() - 1) {
                                                    ownerList.remove(i);
                                                    i--;
                                                }
                                            }
                                            // Covers the case where earlier owners have already
                                            // emptied data, so the inner loop never ran and this
                                            // owner is dropped here.
                                            if (!isExist && data.isEmpty()) {
                                                ownerList.remove(i);
                                                i--;
                                            }
                                        }
                                        // The picker is shown even if filtering leaves ownerList
                                        // empty; no toast is given in that case.
                                        showOwnerPicker(ownerList);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtils.show(msg);
                        }
                    });
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected CustomerChangeOwnerRequest createChangeOwnerRequest() {
        return new ServiceCustomerChangeOwnerRequest();
    }

    @Override
    protected void submitChangeOwner(CustomerChangeOwnerRequest data) {
        // On success the screen closes, since the customer has moved to another owner. onFail
        // passes the message to the base callback before showing it.
        ServiceCustomerDataManager.getInstance().customerChangeOwner(data, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.show("客户转交成功");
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
    protected void setCooperators() {
        // Cooperators are chosen from the service-permission users, and an empty list gives a
        // toast instead of the picker.
        ServiceCustomerDataManager.getInstance().getServicePermissionUsers(new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                onCooperatorsLoaded((List<Long>) result);
            }

            public void onCooperatorsLoaded(List<Long> data) {
                if (ListUtils.isEmpty(data)) {
                    ToastUtils.show(R.string.no_cooperator_user_can_select);
                } else {
                    showCooperatorPicker(data, ServiceNormalCustomerDetailActivity.this);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected void addToWhiteList(ArrayList<Long> ids, String reason) {
        // Loading is dismissed on both paths, and the screen closes after the customer moves into
        // the white list.
        showLoading();
        ServiceWhiteListDataManager.getInstance().CustomerMoveInWhiteList(ids, reason, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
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
}

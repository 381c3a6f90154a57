/*
 * Lists a customer's contacts in the shared detail list, with an add row that depends on the
 * customer type, contact creation rights and permission 7200. initData derives autoLoadEnabled and
 * pullRefreshEnabled from these. bindLayout adds the add row when pull refresh is on, and
 * onItemSelected moves it to the top for owners, leaders and cooperators. loadData shows a
 * no-permission marker for Sea customers without 7200; otherwise it reads contacts via
 * getContactModels and starts an increment sync, and onContactIncrementComplete re-reads them
 * while registered. The owner and cooperator data captured in onItemSelected is passed on when a
 * contact is opened.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.CustomerContactDelegate;
import com.xm258.crm2.sale.controller.type.CustomerDetailBaseType;
import com.xm258.crm2.sale.controller.type.CustomerDetailHeadType;
import com.xm258.crm2.sale.controller.ui.activity.ContactCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.ContactDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.ContactIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.vo.CRMEmptyTypeModel;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.permission.data.PermissionDataManager;

import java.util.ArrayList;
import java.util.List;

public class CustomerContactFragment extends BaseCustomerDetailFragment implements ContactIncrementListener {

    protected CRMEmptyTypeModel emptyModel;
    protected List<ContactModel> contactList = new ArrayList<>();

    protected String addText = "添加联系人";
    /**
     * Both are set in onItemSelected and passed to the contact detail screen; until a DBCustomer
     * arrives, cooperatorIds is null and ownerUid is 0.
     */
    protected String cooperatorIds;
    protected long ownerUid;

    public static CustomerContactFragment newInstance(long customerId) {
        return newInstanceWithType(CRMDetailFragment.CustomerType.Normal, customerId);
    }

    public static CustomerContactFragment newInstanceWithType(CRMDetailFragment.CustomerType customerType, long customerId) {
        Bundle args = new Bundle();
        args.putSerializable(customerTypeKey, customerType);
        args.putLong(customerIdKey, customerId);
        CustomerContactFragment fragment = new CustomerContactFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onContactIncrementComplete() {
        loadData2();
    }

    @Override
    protected void onPostViewSetup() {
        ContactDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        ContactDataManager.getInstance().unregister(this);
    }

    @Override
    protected void initData() {
        customerType = (CRMDetailFragment.CustomerType) getArguments().getSerializable(customerTypeKey);
        customerId = getArguments().getLong(customerIdKey);

        // Sea gets pull refresh only with contacts enabled and permission 7200, and auto load with
        // 7200 alone. White and Recycle turn both flags off. Normal always auto loads and pulls
        // refresh only when contacts are enabled. Example: a Sea customer with 7200 but contacts
        // disabled ends with autoLoadEnabled true and pullRefreshEnabled false. A null type leaves
        // both flags unchanged.
        if (customerType != null) {
            switch (customerType) {
                case Sea:
                    if (!isContactEnabled() || !hasCreatePermission()) {
                        pullRefreshEnabled = false;
                    } else {
                        pullRefreshEnabled = true;
                    }
                    autoLoadEnabled = hasCreatePermission();
                    break;
                case White:
                case Recycle:
                    autoLoadEnabled = false;
                    pullRefreshEnabled = false;
                    break;
                case Normal:
                    autoLoadEnabled = true;
                    if (!isContactEnabled()) {
                        pullRefreshEnabled = false;
                    } else {
                        pullRefreshEnabled = true;
                    }
                    break;
                default:
                    autoLoadEnabled = true;
                    pullRefreshEnabled = true;
            }
        }
    }

    @Override
    protected void bindLayout(View view) {
        if (pullRefreshEnabled) {
            dataList.add(addText);
            adapter.notifyDataSetChanged();
        }

        rv_main_list.setAdapter(adapter);
    }

    @Override
    protected CustomerDetailBaseType createItemType() {
        return new CustomerContactDelegate();
    }

    @Override
    protected void loadData() {
        // contacts of a public-pool customer stay hidden without the permission
        if (customerType.equals(CRMDetailFragment.CustomerType.Sea) && !hasCreatePermission()) {
            // customerType.equals needs the non-null type that both factory methods store. This
            // branch neither loads nor syncs contacts; it only swaps the old marker for one with
            // the no-permission image.
            finishRefresh();
            dataList.remove(emptyModel);
            emptyModel = new CRMEmptyTypeModel(R.drawable.no_permissions, "客户领取后可见");
            dataList.add(emptyModel);
            adapter.notifyDataSetChanged();
        } else {
            refreshContacts();
        }
    }

    @Override
    public void refreshData() {
        loadData();
    }

    @Override
    public void onItemSelected(Object object) {
        if (object instanceof DBCustomer) {
            DBCustomer customer = (DBCustomer) object;
            ownerUid = customer.getOwner_uid();
            cooperatorIds = customer.getCooperator_ids();
            // Where the customer's type allows it (not White or Recycle), the owner, a leader or a
            // cooperator gets the add row. Removing it before inserting keeps one copy at the top
            // on repeated calls.
            if (autoLoadEnabled && (SaleUtils.isSelfOrLeader(ownerUid) || SaleUtils.isCurrentUserInIdString(cooperatorIds))) {
                dataList.remove(addText);
                dataList.add(0, addText);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void refreshContacts() {
        // Stored contacts are shown first and the sync follows; onContactIncrementComplete runs
        // loadData2 again when it reports back.
        loadData2();
        addTabDelegate();
    }

    protected boolean isContactEnabled() {
        // The result gates pull refresh, and with it the add row, for Sea and Normal customers.
        return SalePermissionChecker.canCreate(1);
    }

    protected void addTabDelegate() {
        ContactDataManager.getInstance().syncContactIncrement(customerId);
    }

    protected void loadData2() {
        ContactDataManager.getInstance().getContactModels(customerId, new DataCallback<List<ContactModel>>() {
            @Override
            public void onSuccess(List<ContactModel> contactModels) {
                handleContacts(contactModels);
            }

            public void handleContacts(List<ContactModel> contactModels) {
                showContacts(contactModels);
            }
        });
    }

    protected void showContacts(List<ContactModel> contactModels) {
        // The previous call's contacts and the old marker come out first, so the add row stays and
        // at most one marker remains. Example: an empty result after three contacts leaves the add
        // row plus the no-contacts marker.
        finishRefresh();
        dataList.removeAll(contactList);
        dataList.remove(emptyModel);
        contactList.clear();
        if (ListUtils.isEmpty(contactModels)) {
            emptyModel = new CRMEmptyTypeModel(R.drawable.search_no_record_gray, "暂无联系人");
            dataList.add(emptyModel);
        } else {
            contactList.addAll(contactModels);
            dataList.addAll(contactList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected CustomerDetailBaseType.OnItemHoldViewClickListener createItemClickListener() {
        return new CustomerDetailBaseType.OnItemHoldViewClickListener() {
            @Override
            public void onClickItem(Object object, int position) {
                ContactModel model = (ContactModel) object;
                // Transfer is offered only where the customer type allows auto load. If no
                // DBCustomer has been selected yet, ownerUid is 0 and cooperatorIds is null.
                boolean showTransfer = autoLoadEnabled;
                ContactDetailActivity.startDetailWithOwner(getContext(), model.id, model.customer_id, ownerUid, cooperatorIds, showTransfer, false);
            }
        };
    }

    @Override
    protected CustomerDetailHeadType.OnClickHeaderListener createHeaderClickListener() {
        return new CustomerDetailHeadType.OnClickHeaderListener() {
            @Override
            public void onClickHead(View view) {
                // Unlike the item click, this path does no attachment check; it opens contact
                // creation in NORMAL_CREATE mode for this customer.
                ContactCreateActivity.startWithType(context, ContactCreateActivity.CreateType.NORMAL_CREATE, customerId);
            }
        };
    }

    // operation permission that allows viewing and adding contacts
    protected boolean hasCreatePermission() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7200L) == PermissionDataManager.sPermissionAllow;
    }
}

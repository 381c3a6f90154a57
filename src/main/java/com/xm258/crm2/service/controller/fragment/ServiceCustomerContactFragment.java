/*
 * Provides the contacts tab of a service customer's detail screen. `create` and `createNormal`
 * store the customer type and id in the arguments. The fragment registers with
 * ServiceContactDataManager after view setup and unregisters on release. loadData2 reads the
 * customer's contact list through that manager and shows it. addTabDelegate requests an
 * incremental contact fetch for the same customer. The header opens contact creation, and a row
 * opens contact detail along with the fragment's owner and cooperator data.
 */
package com.xm258.crm2.service.controller.fragment;

import android.os.Bundle;
import android.view.View;

import com.xm258.crm2.sale.controller.type.CustomerDetailBaseType;
import com.xm258.crm2.sale.controller.type.CustomerDetailHeadType;
import com.xm258.crm2.sale.controller.ui.activity.ContactCreateActivity;
import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerContactFragment;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.activity.ServiceContactCreateActivity;
import com.xm258.crm2.service.controller.activity.ServiceContactDetailActivity;
import com.xm258.crm2.service.model.manager.ServiceContactDataManager;
import com.xm258.permission.data.PermissionDataManager;
import com.telnozo.log.Logger;

import java.util.List;

public class ServiceCustomerContactFragment extends CustomerContactFragment {

    public static ServiceCustomerContactFragment createNormal(long customerId) {
        return create(CRMDetailFragment.CustomerType.Normal, customerId);
    }

    /**
     * Same argument layout as the other service tab fragments: the customer type under
     * customerTypeKey and the id under customerIdKey.
     */
    public static ServiceCustomerContactFragment create(CRMDetailFragment.CustomerType customerType, long
        customerId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(customerTypeKey, customerType);
        bundle.putLong(customerIdKey, customerId);
        ServiceCustomerContactFragment contactFragment = new
            ServiceCustomerContactFragment();
        contactFragment.setArguments(bundle);
        return contactFragment;
    }

    @Override
    protected void onPostViewSetup() {
        ServiceContactDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        ServiceContactDataManager.getInstance().unregister(this);
    }

    @Override
    protected CustomerDetailHeadType.OnClickHeaderListener createHeaderClickListener() {
        // The clicked view is ignored; any header click opens contact creation in NORMAL_CREATE
        // mode for customerId.
        return (View v) -> ServiceContactCreateActivity.startWithType2(context, ContactCreateActivity
            .CreateType.NORMAL_CREATE, customerId);
    }

    @Override
    protected void loadData2() {
        Logger.d(" 本地数据库获取联系人详情");
        // Only onSuccess is overridden, so a failed read gets whatever DataCallback does by
        // default, and no contacts are shown from this call.
        ServiceContactDataManager.getInstance().getCustomerContactList(customerId, new DataCallback<List<ContactModel>>() {
            @Override
            public void onSuccess(List<ContactModel> data) {
                onContactsLoaded(data);
            }

            public void onContactsLoaded(List<ContactModel> data) {
                Logger.d(" 本地数据库获取联系人详情 " + data);
                // The list is passed on exactly as received; the log line above concatenates it,
                // so a null list logs as "null".
                showContacts(data);
            }
        });
    }

    @Override
    protected void addTabDelegate() {
        // Unlike the other tab fragments, this override returns nothing and only starts an
        // incremental contact fetch for customerId.
        ServiceContactDataManager.getInstance().getContactIncrement(customerId);
    }

    @Override
    protected boolean hasCreatePermission() {
        // Creation is allowed only when the check for operation 7201 returns exactly
        // sPermissionAllow.
        return PermissionDataManager
                   .getInstance()
                   .hasOperationPermissionForId((long) 7201) ==
               PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected boolean isContactEnabled() {
        // Whether the contact tab is enabled depends on the module permission check for 2, the
        // same fixed value used for list and module types across these service screens.
        return SalePermissionChecker.hasModulePermission(2);
    }

    @Override
    protected CustomerDetailBaseType.OnItemHoldViewClickListener createItemClickListener() {
        return new CustomerDetailBaseType.OnItemHoldViewClickListener() {
            @Override
            public void onClickItem(Object o, int i) {
                // The cast assumes every row is a ContactModel. The contact and customer ids come
                // from the row, while ownerUid, cooperatorIds and autoLoadEnabled come from the
                // fragment's state. The last argument is always false here.
                final ContactModel model = (ContactModel) o;
                ServiceContactDetailActivity.openContactDetailForOwner(getContext(), model.id,
                                                                       model.customer_id,
                                                                       ownerUid, cooperatorIds,
                                                                       autoLoadEnabled,
                                                                       false);
            }
        };
    }
}

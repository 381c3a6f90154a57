/*
 * Provides the activity (follow-up) tab of a service customer's detail screen. `create` stores the
 * customer type and id in the fragment arguments, and `createNormal` does the same with the Normal
 * type. The fragment registers with ServiceActiveDataManager after view setup and unregisters when
 * resources are released. It turns off caching and pull-to-refresh and forces refresh. Tab
 * visibility comes from the user config, and creation requires operation permission 7112.
 */
package com.xm258.crm2.service.controller.fragment;

import android.os.Bundle;

import com.xm258.crm2.sale.controller.type.CustomerDetailBaseType;
import com.xm258.crm2.sale.controller.ui.activity.ActiveCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.CRMActiveDetailActivity;
import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerActiveFragment;
import com.xm258.crm2.sale.model.loader.ActivityLoader;
import com.xm258.crm2.sale.model.loader.ServiceActivityLoader;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.crm2.service.controller.activity.ServiceActiveCreateActivity;
import com.xm258.crm2.service.controller.activity.ServiceActiveDetailActivity;
import com.xm258.crm2.service.model.manager.ServiceActiveDataManager;
import com.xm258.general.model.UserConfigDataManager;
import com.xm258.permission.data.PermissionDataManager;

public class ServiceCustomerActiveFragment extends CustomerActiveFragment {
    public static ServiceCustomerActiveFragment createNormal(long customerId) {
        return create(CRMDetailFragment.CustomerType.Normal, customerId);
    }

    /**
     * Arguments are set before the fragment is returned, since Android accepts setArguments only
     * before the fragment is attached. The keys are the inherited customerTypeKey and
     * customerIdKey.
     */
    public static ServiceCustomerActiveFragment create(CRMDetailFragment.CustomerType customerType, long customerId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(customerTypeKey, customerType);
        bundle.putLong(customerIdKey, customerId);
        ServiceCustomerActiveFragment tabFragment = new ServiceCustomerActiveFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected int getListType() {
        return 2;
    }

    @Override
    protected ActivityLoader addTabDelegate() {
        return new ServiceActivityLoader(this);
    }

    @Override
    protected CustomerDetailBaseType.OnItemHoldViewClickListener createItemClickListener() {
        // A null row does nothing. When listType is 1, the CRM detail opens with false. When it is
        // 2, the service detail opens with autoLoadEnabled. Any other value does nothing. The cast
        // assumes every row is a FollowedModel.
        return (o, i) -> {
            FollowedModel followedModel = (FollowedModel) o;
            if (followedModel != null) {
                if (listType == 1) {
                    CRMActiveDetailActivity.startWithPermission(getContext(), followedModel.id,
                                                                false);
                }
                if (listType == 2) {
                    ServiceActiveDetailActivity.startDetailWithFlag(getContext(), followedModel.id,
                                                                    autoLoadEnabled);
                }
            }
        };
    }

    @Override
    public void onDetailChanged() {
        super.onDetailChanged();
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void onPostViewSetup() {
        ServiceActiveDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        ServiceActiveDataManager.getInstance().unregister(this);
    }

    @Override
    protected boolean useCache() {
        return false;
    }

    @Override
    protected boolean isForceRefresh() {
        return true;
    }

    @Override
    protected boolean isActivityVisible() {
        // The tab is visible only for config codes 0 and 3; for example, 1 or 2 hides it.
        final int modelCode = UserConfigDataManager.getInstance().getActivityVisible();
        return modelCode == 0 || modelCode == 3;
    }

    @Override
    protected void openCreateActivity() {
        // Opens the create screen in NORMAL_CREATE mode, tied to this fragment's customerId.
        ServiceActiveCreateActivity.startWithCustomer2(context, ActiveCreateActivity.CreateMode
                                                                   .NORMAL_CREATE,
                                                       customerId);
    }

    @Override
    protected boolean hasCreatePermission() {
        // Creation is allowed only when the check for operation 7112 returns exactly
        // sPermissionAllow.
        return PermissionDataManager
                   .getInstance()
                   .hasOperationPermissionForId((long) 7112) ==
               PermissionDataManager.sPermissionAllow;
    }
}

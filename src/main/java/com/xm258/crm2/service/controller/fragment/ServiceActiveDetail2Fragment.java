/*
 * Specializes the activity detail fragment for the service module. It registers with
 * ServiceActiveDataManager in onExtraInit, unregisters in onExtraDestroy, and reports module type
 * 2. When reloaded data is a DBSActive whose customer lists the current user as owner or
 * cooperator, it turns on the right menu of the hosting ServiceActiveDetailActivity.
 */
package com.xm258.crm2.service.controller.fragment;

import com.xm258.crm2.sale.controller.ui.fragment.ActiveDetail2Fragment;
import com.xm258.crm2.sale.model.db.bean.DBSActive;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.service.controller.activity.ServiceActiveDetailActivity;
import com.xm258.crm2.service.model.manager.ServiceActiveDataManager;

public class ServiceActiveDetail2Fragment extends ActiveDetail2Fragment {

    /**
     * Holds the most recent DBSActive passed to onDataReloaded; it stays null until the first one
     * arrives.
     */
    protected DBSActive activeDetail;

    @Override
    protected void onExtraInit() {
        ServiceActiveDataManager.getInstance().register(this);
    }

    @Override
    protected void onExtraDestroy() {
        ServiceActiveDataManager.getInstance().unregister(this);
    }

    @Override
    protected int getModuleType() {
        return 2;
    }

    @Override
    protected void onDataReloaded(final Object obj) {
        // Objects of any other type are ignored and leave activeDetail unchanged.
        if (obj instanceof DBSActive) {
            activeDetail = ((DBSActive) obj);
            // With no customer info the menu is never enabled. This path only ever passes true, so
            // it never turns the menu off. The cast requires the fragment to be hosted by
            // ServiceActiveDetailActivity.
            if (activeDetail.getCustomer_info() != null && (SaleUtils
                                                                .isCurrentUserInIdString(
                                                                    activeDetail.getCustomer_info()
                                                                                .getOwner_uid
                                                                                    ()) ||
                                                            SaleUtils
                                                                .isCurrentUserInIdString(
                                                                    activeDetail.getCustomer_info()
                                                                                .getCooperator_ids
                                                                                    ()))) {
                ((ServiceActiveDetailActivity) getActivity()).updateRightMenu(true);
            }
        }
    }
}

/*
 * Detail page for one active that listens for active increments while alive and, once its data is
 * loaded, turns on the host activity's right menu for users tied to the active's customer.
 * Registration in onExtraInit is paired with removal in onExtraDestroy. Of the three increment
 * callbacks only the praise one reacts, by reloading the praise list.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import com.xm258.common.activity.other.formMulitDetail.FormMultipleFragment;
import com.xm258.crm2.sale.controller.ui.activity.CRMActiveDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.ActiveIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.model.db.bean.DBActive;
import com.xm258.crm2.sale.utils.SaleUtils;

public class ActiveDetail2Fragment extends FormMultipleFragment implements ActiveIncrementListener {

    protected DBActive active;

    @Override
    protected boolean isReadCountHidden() {
        return true;
    }

    @Override
    protected void onExtraInit() {
        ActiveManager.getInstance().register(this);
    }

    @Override
    protected void onExtraDestroy() {
        ActiveManager.getInstance().unregister(this);
    }

    @Override
    protected int getModuleType() {
        return 1;
    }

    @Override
    protected void onDataReloaded(Object obj) {
        // The menu is only ever switched on, never off. It needs customer info, plus a current
        // user who passes SaleUtils.isSelfOrLeader for the owner or appears in the cooperator ids.
        // The host must be a CRMActiveDetailActivity for the cast to succeed.
        if (obj instanceof DBActive) {
            active = (DBActive) obj;
            if (active.getCustomer_info() != null) {
                if (SaleUtils.isSelfOrLeader(active.getCustomer_info().getOwner_uid())
                        ||SaleUtils.isCurrentUserInIdString(active.getCustomer_info().getCooperator_ids()))
                ((CRMActiveDetailActivity)getActivity()).updateRightMenu(true);
            }
        }

    }

    @Override
    public void onActiveIncrementComplete() {

    }

    @Override
    public void onActiveCommentIncrementComplete() {

    }

    @Override
    public void onActivePraiseIncrementComplete() {
        loadPraiseList();
    }
}

/*
 * Observer notified by DRPContactDataManager after a contact create, edit or delete succeeds.
 */
package com.xm258.drp.manager.dataManager;

public interface DRPContactDataChangeListener {
    String ON_DRP_CONTACT_CHANGE_SUCCESS = "onDRPContactChangeSuccess";

    void onDRPContactChangeSuccess();
}

/*
 * Observer notified by DRPContactDataManager after an increment sync has written contact rows.
 */
package com.xm258.drp.manager.dataManager;

public interface DRPContactIncrementListener {
    String ON_DRP_CONTACT_INCREMENT_COMPLETE = "onDRPContactIncrementComplete";

    void onDRPContactIncrementComplete();
}

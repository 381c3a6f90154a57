/*
 * Observer notified after inventory or inventory-log increments are stored locally.
 */
package com.xm258.drp.manager.dataManager;

public interface DRPInventoryIncreaseListener {
    String ONINVENTORYINCREASESUCCESS = "onInventoryIncreaseSuccess";

    void onInventoryIncreaseSuccess();
}

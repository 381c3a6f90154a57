package com.xm258.customstage.manager;

/**
 * Told by MenuManager when a menu increment has been written to the local database.
 */
public interface MenuIncremnetInterface {
    String MENU_INCREMENT_SUCCESS = "onMenuIncrementSuccess";

    void onMenuIncrementSuccess();
}

/*
 * Declares one observer method; the EDIT constant holds its name.
 */
package com.xm258.drp.manager.dataManager;

public interface DRPEditListener {
    String EDIT = "onEvent";

    void onEvent();
}

/*
 * Event name constant and listener callback used to signal that permissions changed.
 */
package com.xm258.permission.interfaces;

public interface PermissionInterface {
    String ON_PERMISSION_CHANGE = "onPermissionChange";

    public interface OnPermissionListener{
        void onPermissionChange();
    }
}

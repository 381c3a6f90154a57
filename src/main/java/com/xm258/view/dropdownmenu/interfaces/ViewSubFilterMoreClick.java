/*
 * Callback with no arguments, fired for a sub-filter's more action.
 */
package com.xm258.view.dropdownmenu.interfaces;

public interface ViewSubFilterMoreClick {
    public void onViewSubFilterMoreClick();
}

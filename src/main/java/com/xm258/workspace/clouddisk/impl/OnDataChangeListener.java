/*
 * Callback taking an Integer view type; the constant equals the method's name.
 */
package com.xm258.workspace.clouddisk.impl;

public interface OnDataChangeListener {
    final String OnDataChange = "onDataChange";
    void onDataChange(Integer viewType);
}

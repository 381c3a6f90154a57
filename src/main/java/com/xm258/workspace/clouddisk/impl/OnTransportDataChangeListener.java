/*
 * Callback taking a Boolean checked flag; the constant equals the method's name.
 */
package com.xm258.workspace.clouddisk.impl;

public interface OnTransportDataChangeListener {
    final String OnTransportDataChange = "onTransportDataChange";
    void onTransportDataChange(Boolean isChecked);
}

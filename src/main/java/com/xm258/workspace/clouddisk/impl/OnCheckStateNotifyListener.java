/*
 * Single no-argument callback; the string constant equals the method's name.
 */
package com.xm258.workspace.clouddisk.impl;

public interface OnCheckStateNotifyListener {
    final String OnCheckStateNotify = "onCheckStateNotify";
    void onCheckStateNotify();
}

/*
 * Listener with one no-argument success method; the constant string equals that method's name.
 */
package com.xm258.customstage.model.interfaces;

public interface MenuGroupIncrementInterface {
    public static final String MENUGROUP_INCREMENT_SUCCESS = "onMenuGroupIncrementSuccess";

    public void onMenuGroupIncrementSuccess();
}

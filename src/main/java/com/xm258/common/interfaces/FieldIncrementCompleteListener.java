/*
 * Callback for a finished field increment; the constant holds the callback method's name as a
 * string.
 */
package com.xm258.common.interfaces;

public interface FieldIncrementCompleteListener {
    final  String FieldIncrementComplete="onFieldIncrementComplete";
    public void onFieldIncrementComplete(int folct);
}

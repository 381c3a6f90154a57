/*
 * Callback that sets a tip count, refreshes, and resets its state.
 */
package com.xm258.im2.controller.interfaces;

public interface Round_imbottom {
    void setTip(int count);

    void reFresh();

    void reset();

}

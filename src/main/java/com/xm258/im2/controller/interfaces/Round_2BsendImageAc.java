/*
 * Callback that sets the checked state of the item at the given position.
 */
package com.xm258.im2.controller.interfaces;

public interface Round_2BsendImageAc  {
    void setSelect(boolean isCheck,int position);
}

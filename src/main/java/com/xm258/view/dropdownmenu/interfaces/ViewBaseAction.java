/*
 * Contract for dropdown panels that can be shown and hidden.
 */
package com.xm258.view.dropdownmenu.interfaces;

public interface ViewBaseAction {

    /**
     * Description:显示View的方法
     */
    void show();

    /**
     * Description:隐藏View的方法
     */
    void hide();
}

/*
 * Observer event name, plus a callback that receives the form class id after icon increments.
 */
package com.xm258.form.interfaces;

public interface FormIconIncrementListener {

    /*
    * 监听表单图标增量数据获取成功
    * */
    public final static String ON_FORM_ICON_INCREMENT_SUCCESS = "onFormIconIncrementSuccess";

    void onFormIconIncrementSuccess(Long form_class_id);

}

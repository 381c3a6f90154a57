/*
 * Observer event name, plus a no-argument callback for form increments.
 */
package com.xm258.form.interfaces;

public interface FormIncrementListener {

    /*
    * 监听表单增量数据获取成功
    * */
    public final static String ON_FORM_INCREMENT_SUCCESS = "onFormIncrementSuccess";

    void onFormIncrementSuccess();

}

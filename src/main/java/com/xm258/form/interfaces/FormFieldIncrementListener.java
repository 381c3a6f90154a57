/*
 * Observer contract for field increments: an event-name constant and a callback taking the form
 * id.
 */
package com.xm258.form.interfaces;

public interface FormFieldIncrementListener {

    /**
     * 监听表单字段增量数据获取成功
     * 此时可以从DB获取到具体的数据了
     * 在arg中带上了当前成功的表单id
     */
    public final static String ON_FORM_FIELD_INCREMENT_SUCCESS = "onFormFieldIncrementSuccess";

    void onFormFieldIncrementSuccess(Long formId);
}

/*
 * Callback notified with an untyped field id when field data changes.
 */
package com.xm258.form.interfaces;

/**
 * 类说明： 表单field部分内容更新
 */

public interface FormFieldDataChangeNotifyListener {
    void onFieldDataChange(Object fieldId);
}

/*
 * Product-module form type list that reuses FormTypeActivity and ignores form id selections.
 */
package com.xm258.product.controller.ui.activity;

import com.xm258.form.controller.activity.FormTypeActivity;

/**
 * 产品模块的自定义表格分类列表
 */

public class ProductBaseFormTypeActivity extends FormTypeActivity {

    public void onFormIdSelected(long form_id) {
    }
}

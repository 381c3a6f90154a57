/*
 * A form screen that keeps the base field types and registers FormIntegerNumberField for the
 * "number" identifier, so form fields with that identifier get an integer input.
 */
package com.xm258.workspace.card.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.xm258.form.controller.fragment.CommonFormTypeFragment;
import com.xm258.form.view.field.FormIntegerNumberField;

/**
 * Description：短信提醒设置
 */
public class CardMesRemindConfigFragment extends CommonFormTypeFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addFieldClass() {
        super.addFieldClass();
        addFieldClassForIdentifier(FormIntegerNumberField.class, "number");
    }
}

/*
 * Passes the fetched form field rules to the fragment. Its setter stores them and builds or
 * reloads the preview once the values are also present.
 */
package com.xm258.common.activity.other.formMulitDetail;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.model.FormFieldModel;

import java.util.List;

final class FormRuleCallback implements DMListener<List<FormFieldModel>> {
    private final FormMultipleFragment fragment;

    FormRuleCallback(FormMultipleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(List<FormFieldModel> o) {
        this.fragment.setFormRules(o);
    }
}

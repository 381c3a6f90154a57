/*
 * Passes the fetched form values map to the fragment. The fragment stores it and refreshes the
 * preview once the rules are also present.
 */
package com.xm258.common.activity.other.formMulitDetail;

import com.xm258.core.model.database.callback.DMListener;

import java.util.HashMap;

final class FormValueCallback implements DMListener<HashMap<String, Object>> {
    private final FormMultipleFragment fragment;

    FormValueCallback(FormMultipleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(HashMap<String, Object> value) {
        this.fragment.setFormValues(value);
    }
}

/*
 * Raw listener that casts the result to FormHeadBean before handing it to the fragment. A non-null
 * result of another type throws ClassCastException.
 */
package com.xm258.common.activity.other.formMulitDetail;

import com.xm258.core.model.database.callback.DMListener;

final class HeadDataCallback implements DMListener {
    private final FormMultipleFragment fragment;

    HeadDataCallback(FormMultipleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(Object o) {
        this.fragment.setHeadData((FormHeadBean)o);
    }
}

/*
 * Declares one no-argument callback; the constant's text matches the method name exactly.
 */
package com.xm258.workspace.oa.impl;

/**
 * 审批详情增量完成
 */
public interface OnFormDetailIncrementCompleteListener {

    String onFormDetailIncrementComplete = "onFormDetailIncrementComplete";

    void onFormDetailIncrementComplete();
}

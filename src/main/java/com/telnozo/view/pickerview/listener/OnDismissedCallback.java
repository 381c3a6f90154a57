package com.telnozo.view.pickerview.listener;

/**
 * 当一个PickerView被撤下来了，将通知监听器
 */
public interface OnDismissedCallback {
    /**
     * @param pickerView
     *            被撤下来的pickerview
     */
    void onDismissed(Object pickerView);
}

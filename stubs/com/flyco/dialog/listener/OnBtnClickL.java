/*
 * Stand-in for flyco dialog's OnBtnClickL (not served by any registry): called when a button of
 * an alert dialog is tapped. Written from this project's callers.
 */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}

/*
 * Single no-argument callback, named for removing a form detail.
 */
package com.xm258.form.interfaces;

public interface FormDetailRemoveListener {
    void onRemoved();
}

/*
 * Hosts one FormFragment as the container content. getFormFragment creates it on first request
 * through the overridable createFormFragment. On finish the fragment is told to go back and the
 * soft keyboard is hidden.
 */
package com.xm258.form.controller.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.xm258.core.utils.KeyboardUtils;
import com.xm258.form.controller.fragment.FormFragment;

public class FormActivity extends FormResultCallActivity {

    private FormFragment formFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerFragment(getFormFragment());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Built lazily; subclasses change the fragment type by overriding createFormFragment.
     */
    public FormFragment getFormFragment() {
        if (formFragment == null) {
            formFragment = createFormFragment();
        }
        return formFragment;
    }

    protected FormFragment createFormFragment() {
        return formFragment = new FormFragment();
    }

    @Override
    protected void activityDidFinish() {
        // formFragment is set when onCreate calls getFormFragment, so this relies on onCreate
        // having run.
        formFragment.goBack();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment is told to go back, and the default handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            formFragment.goBack();
        return super.onKeyDown(keyCode, event);
    }
}

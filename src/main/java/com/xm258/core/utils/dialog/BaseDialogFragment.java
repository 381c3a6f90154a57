package com.xm258.core.utils.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Base of the app's dialog screens: the fragment listens to its managers (register) from its
 * creation until it is destroyed (unregister).
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register();
    }

    @Override
    public void onDestroy() {
        unregister();
        super.onDestroy();
    }

    /**
     * Registers the fragment with the managers that it listens to.
     */
    protected void register() {
    }

    protected void unregister() {
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
    }
}

/*
 * ButterKnife binding for IMConversationFragment: the constructor sets lvSession from the view
 * with id test_ly, failing if that view is missing or not a ListView, and unbind clears the field
 * again.
 */
package com.xm258.im2.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class IMConversationFragment_ViewBinding implements Unbinder {
    private IMConversationFragment targetFragment;

    @UiThread
    public IMConversationFragment_ViewBinding(IMConversationFragment targetFragment, View source) {
        this.targetFragment = targetFragment;

        targetFragment.lvSession = Utils.findRequiredViewAsType(source, R.id.test_ly, "field 'lvSession'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMConversationFragment targetFragment = this.targetFragment;
        // The target is cleared on the first unbind, so a second call throws.
        if (targetFragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.targetFragment = null;

        targetFragment.lvSession = null;
    }
}

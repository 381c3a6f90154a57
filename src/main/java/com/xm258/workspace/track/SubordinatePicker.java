/*
 * Opens the subordinate chooser for the signed-in user. A subclass supplies the chooser options,
 * and picks are reported to the listener passed in.
 */
package com.xm258.workspace.track;

import android.content.Context;

import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;

public abstract class SubordinatePicker {
    public void selectSubordinate(Context context, UserCheckedListener listener) {
        UserManager.getInstance()
                .intentToSubordinate(
                        context,
                        UserManager.getInstance().getUserId(),
                        true,
                        getUserOptions(),
                        listener
                );
    }

    /**
     * Called again on every selectSubordinate call.
     */
    public abstract UserOptions getUserOptions();
}

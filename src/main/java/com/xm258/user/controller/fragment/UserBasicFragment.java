/*
 * Subclass of the bar fragment base that adds no behaviour of its own.
 */
package com.xm258.user.controller.fragment;

import com.xm258.foundation.controller.fragment.BasicBarFragment;

public class UserBasicFragment extends BasicBarFragment {
    public UserBasicFragment() {

    }
}

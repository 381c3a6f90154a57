package com.xm258.foundation.common.view.overscroll;

import com.xm258.foundation.common.view.overscroll.header.ClassicsHeader;

/**
 * Gives an OverScrollLayout the app's default look: the classic text header, unless it has one.
 */
public class OverScrollHelper {

    private OverScrollHelper() {
    }

    public static void setup(OverScrollLayout layout) {
        if (layout != null && layout.getHeaderView() == null) {
            layout.setHeaderView(new ClassicsHeader(layout));
        }
    }
}

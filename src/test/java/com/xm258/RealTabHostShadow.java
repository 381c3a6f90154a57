package com.xm258;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under Robolectric (robolectric.properties names these shadows): the
 * default shadow keeps the tabs in a list of its own and never puts their indicators in the
 * TabWidget, where Main2Activity looks them up.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /**
     * The same for a tab's spec: it keeps the indicator and content that TabHost asks it for.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}

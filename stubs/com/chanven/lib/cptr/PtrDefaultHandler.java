/*
 * Stand-in for chanven cptr's PtrDefaultHandler (not served by any registry): a PtrHandler that
 * lets the content refresh when it is scrolled to its top. Written from this project's callers.
 */
package com.chanven.lib.cptr;

import android.support.v4.view.ViewCompat;
import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !ViewCompat.canScrollVertically(content, -1);
    }
}

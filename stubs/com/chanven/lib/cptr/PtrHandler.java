/*
 * Stand-in for chanven cptr's PtrHandler (not served by any registry): says whether the content
 * may be pulled down to refresh, and starts the refresh. Written from this project's callers.
 */
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}

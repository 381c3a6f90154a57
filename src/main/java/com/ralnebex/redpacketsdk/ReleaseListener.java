/*
 * Host hook with one no-argument method, onRelease, stored by RedPacketManager.
 */
package com.ralnebex.redpacketsdk;

public interface ReleaseListener {
    void onRelease();
}

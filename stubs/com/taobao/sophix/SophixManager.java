/*
 * Stand-in for Sophix hot patching (com.taobao.sophix), a host service that can't be had here: there
 * is no patch server, so queryAndLoadNewPatch() finds no patch and the app runs as built.
 */
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
    }
}

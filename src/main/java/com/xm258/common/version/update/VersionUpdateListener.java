package com.xm258.common.version.update;

/**
 * Told when a newer version of the app is found.
 */
public interface VersionUpdateListener {

    /**
     * @param force whether the app must be updated before it can be used
     */
    void onVersionUpdateListener(Boolean force);
}

package com.xm258.common.version.update;

import android.content.Context;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.foundation.utils.ToastUtils;

/**
 * Checks for a newer version of the app and tells its registered VersionUpdateListeners.
 * <p>
 * Stand-in: the app's distribution host, which answers the check, is not rebuilt. The check
 * therefore finds no newer version; the automatic checks (no context, or type 2) stay silent and
 * the check that the user asks for on the About screen (type 1) says that this is the latest
 * version.
 */
public class VersionUpdateManager extends BaseManager {

    /** The check that the user starts. */
    public static final int TYPE_MANUAL = 1;
    /** The check on start and login. */
    public static final int TYPE_AUTO = 2;

    private static VersionUpdateManager instance;

    public static synchronized VersionUpdateManager getInstance() {
        if (instance == null) {
            instance = new VersionUpdateManager();
        }
        return instance;
    }

    /**
     * The silent check at start.
     */
    public void checkUpdate() {
        checkUpdate(null, TYPE_AUTO);
    }

    public void checkUpdate(Context context, int type) {
        Boolean force = findUpdate();
        if (force != null) {
            notifyAllOnMainThread("onVersionUpdateListener", force);
        } else if (type == TYPE_MANUAL && context != null) {
            ToastUtils.show("当前已是最新版本");
        }
    }

    /**
     * @return null when no newer version is offered, else whether it must be installed
     */
    private Boolean findUpdate() {
        return null;
    }
}

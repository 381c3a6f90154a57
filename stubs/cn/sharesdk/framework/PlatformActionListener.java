/*
 * Stand-in for ShareSDK (cn.sharesdk), a host service that can't be had here: written from the
 * app's callers. Told how a share went.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}

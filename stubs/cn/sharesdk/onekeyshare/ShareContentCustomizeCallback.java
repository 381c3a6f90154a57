/*
 * Stand-in for ShareSDK (cn.sharesdk), a host service that can't be had here: written from the
 * app's callers. Lets the app change what is shared once the platform is chosen.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}

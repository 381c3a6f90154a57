package com.ralnebex.redpacketsdk.utils;

/**
 * The red-packet server's addresses. The SDK names its server https://rp.api.example; the setting
 * xm258.rp.api (a system property) points the requests at another server, such as the stand-in on this
 * machine.
 */
public class UrlManager {

    public static final String BASE_URL = "https://rp.api.example";
    public static final String BASE_URL_SETTING = "xm258.rp.api";

    private static final UrlManager instance = new UrlManager();

    public static UrlManager getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        String base = System.getProperty(BASE_URL_SETTING);
        return base == null || base.isEmpty() ? BASE_URL : base;
    }

    /**
     * The address as the setting has it: the SDK's server part replaced by the configured one.
     */
    public String resolve(String url) {
        if (url != null && url.startsWith(BASE_URL)) {
            return getBaseUrl() + url.substring(BASE_URL.length());
        }
        return url;
    }

    public String getPacketDetailUrl(String packetId) {
        return BASE_URL + "/api/hongbao/detail/" + packetId;
    }

    public String getPayStatusUrl(String orderId) {
        return BASE_URL + "/api/hongbao/alipay/rp/pay-status/" + orderId;
    }
}

package com.ralnebex.redpacketsdk.utils;

/**
 * The addresses of the red-packet server that depend on a packet or an order.
 */
public class UrlManager {

    public static final String BASE_URL = "https://rp.api.example";

    private static final UrlManager instance = new UrlManager();

    public static UrlManager getInstance() {
        return instance;
    }

    public String getPacketDetailUrl(String packetId) {
        return BASE_URL + "/api/hongbao/detail/" + packetId;
    }

    public String getPayStatusUrl(String orderId) {
        return BASE_URL + "/api/hongbao/alipay/rp/pay-status/" + orderId;
    }
}

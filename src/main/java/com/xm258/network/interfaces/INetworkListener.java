/*
 * Callbacks for network connect and disconnect; the two constants spell the method names.
 */
package com.xm258.network.interfaces;

public interface INetworkListener {
    void connectedNetwork();

    void disConnectNetwork();

    String CONNECT_NETWORK = "connectedNetwork";

    String DIS_CONNECT_NETWORK = "disConnectNetwork";
}

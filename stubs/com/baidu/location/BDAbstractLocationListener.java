/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a host service that can't be had here:
 * written from the app's callers. Told of each fix, and of why a fix failed.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}

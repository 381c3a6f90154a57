/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a host service that can't be had here: written
 * from the app's callers. Options for a new map: whether it shows zoom and scale controls.
 */
package com.baidu.mapapi.map;

public final class BaiduMapOptions {
    boolean zoomControlsEnabled = true;
    boolean scaleControlEnabled = true;

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        scaleControlEnabled = enabled;
        return this;
    }
}

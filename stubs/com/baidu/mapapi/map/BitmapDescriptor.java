/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a host service that can't be had here: written
 * from the app's callers. An icon for a marker: the drawable resource that it shows.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a host service that can't be had here: written
 * from the app's callers. Makes the map status changes that the app asks for.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate(current -> status);
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate(current -> new MapStatus.Builder(current).target(target).build());
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate(current -> new MapStatus.Builder(current).target(target).zoom(zoom).build());
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate(current -> new MapStatus.Builder(current).target(bounds.getCenter()).build());
    }
}

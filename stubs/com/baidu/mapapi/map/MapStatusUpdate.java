/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a host service that can't be had here: written
 * from the app's callers. A change of the map's status, applied by BaiduMap.setMapStatus or animateMapStatus.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}

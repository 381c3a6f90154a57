/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a host service that can't be had here: written
 * from the app's callers. The answer to a forward geocode (the app asks for none).
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}

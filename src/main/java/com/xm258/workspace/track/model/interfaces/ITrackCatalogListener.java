/*
 * Callback contract for receiving synchronized catalog data; the constant's value matches the
 * method name.
 */
package com.xm258.workspace.track.model.interfaces;

import com.xm258.workspace.track.model.http.response.TrackCatalogModel;

/**
 * 同步目录数据
 */
public interface ITrackCatalogListener
{

    String SYNC_TRACK_CATALOG_DATA = "syncTrackCatalogData";

    void syncTrackCatalogData(TrackCatalogModel mTrackCatalogModel);
}

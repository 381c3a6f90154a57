/*
 * Callback contract for receiving synchronized behavior track data; the constant's value matches
 * the method name.
 */
package com.xm258.workspace.track.model.interfaces;

import com.xm258.workspace.track.model.http.response.TrackBehaviorModel;

/**
 * 同步行为轨迹数据
 */
public interface ITrackBehaviorListener
{

    String SYNC_BEHAVIOR_TARCK_DATA = "syncBehaviorTrackData";

    void syncBehaviorTrackData(TrackBehaviorModel mTrackBehaviorModel);
}

/*
 * Callback contract for receiving synchronized field-work track data; the constant's value matches
 * the method name.
 */
package com.xm258.workspace.track.model.interfaces;

import com.xm258.workspace.track.model.http.response.SingleTrackOutModel;

/**
 * 同步外勤轨迹数据
 */
public interface ITrackOutListener
{

    String SYNC_OUT_TARCK_DATA = "syncOutTrackData";

    void syncOutTrackData(SingleTrackOutModel mSingleTrackOutModel);
}

/*
 * A plain key-value pair of strings used by the track models.
 */
package com.xm258.workspace.track.model.http.response;

public class TrackKeyValueModel {
    public String key;
    public String value;
}

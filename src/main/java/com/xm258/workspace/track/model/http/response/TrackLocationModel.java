/*
 * One track point: coordinates as strings plus an address name.
 */
package com.xm258.workspace.track.model.http.response;

import java.io.Serializable;

public class TrackLocationModel implements Serializable {
    public String lat;
    public String lon;
    public String address; //位置名
}

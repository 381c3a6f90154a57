/*
 * Holds the reply to the multi-user outwork request: one SingleTrackOutModel per user in detail.
 */
package com.xm258.workspace.track.model.http.response;

import java.io.Serializable;
import java.util.List;

public class MultiTrackModel implements Serializable{
    private List<SingleTrackOutModel> detail;

    public List<SingleTrackOutModel> getDetail() {
        return detail;
    }

    public void setDetail(List<SingleTrackOutModel> detail) {
        this.detail = detail;
    }
}

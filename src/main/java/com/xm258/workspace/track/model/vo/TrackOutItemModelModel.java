package com.xm258.workspace.track.model.vo;

import com.xm258.workspace.track.model.http.response.TrackLocationModel;
import com.xm258.workspace.track.model.http.response.TrackOutDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A track entry as the out-work list and map show it, built by TrackOutDetailModel.transform and
 * stamped with its user. selected marks the entry picked on the map or list, toggle an entry whose
 * module items are all shown.
 */
public class TrackOutItemModelModel implements Serializable {
    private String id;
    private String name;
    private String title;
    private String tags;
    private String time;
    private String realtime;
    private long userId;
    private boolean selected;
    private boolean toggle;
    public List<TrackLocationModel> locations = new ArrayList<>();
    public List<TrackOutDetailModel.OutTrackItem> values = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRealtime() {
        return realtime;
    }

    public void setRealtime(String realtime) {
        this.realtime = realtime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isToggle() {
        return toggle;
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }
}

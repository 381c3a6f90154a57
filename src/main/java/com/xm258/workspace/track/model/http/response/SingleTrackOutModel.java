package com.xm258.workspace.track.model.http.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Out-work track of one user for one day: the summary figures by position ("left", "right") and
 * the entries of the day in detail.
 */
public class SingleTrackOutModel implements Serializable {
    public long userId;
    public Map<String, TotalItem> total;
    public List<TrackOutDetailModel> detail;

    /**
     * One summary figure: its value and its unit or label, shown one after the other.
     */
    public static class TotalItem implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

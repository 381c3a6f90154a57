package com.xm258.workspace.track.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

/**
 * Track data of one or more users for one day: ids is one user id or a comma-separated list,
 * time_value the day (yyyy-MM-dd), module which track (navigation, behaviour or out-work), and
 * newapi "1" for the multi-user out-work answer.
 */
public class TrackOrbitRequest extends BasicRequest {

    /**
     * The track kinds that the server keeps, with the key that the request sends.
     */
    public enum TrackModule {
        NAVIGATION("navigation"),
        BEHAVIOR("behavior"),
        OUTWORK("outwork");

        private final String key;

        TrackModule(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    private String ids;
    private String time_value;
    private String module;
    private String newapi;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getTimeValue() {
        return time_value;
    }

    public void setTimeValue(String timeValue) {
        this.time_value = timeValue;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getNewapi() {
        return newapi;
    }

    public void setNewapi(String newapi) {
        this.newapi = newapi;
    }

    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/Track/Orbit";
    }
}

/*
 * Describes a paged stick detail query. createDetailRequest takes the stick id, type and last_time
 * from the caller, sets the page size to 10 and leaves start at 0. Getters and setters allow any
 * field to be changed afterwards, toString prints all five values, and getHttpRequestPath appends
 * the Stick/StickDetail path to the API base from UserUtils.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

public class StickDetailRequest extends BasicRequest {

    private int type;
    private String stick_id;
    private int start;
    private long last_time;
    private int limit;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStick_id() {
        return stick_id;
    }

    public void setStick_id(String stick_id) {
        this.stick_id = stick_id;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public long getLast_time() {
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Uses the implicit no-argument constructor, so start keeps its default of 0 unless setStart
     * is called later.
     */
    public static StickDetailRequest createDetailRequest(String stickId, int type, long lastTime) {
        StickDetailRequest request = new StickDetailRequest();
        request.setStick_id(stickId);
        request.setType(type);
        request.setLast_time(lastTime);
        // Example: createDetailRequest("s1", 2, 0L) yields stick_id s1, type 2, last_time 0, limit
        // 10 and start 0.
        request.setLimit(10);
        return request;
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Stick/StickDetail").toString();
    }

    @Override
    public String toString() {
        return "StickDetailRequest{" +
                "type=" + type +
                ", stick_id='" + stick_id + '\'' +
                ", start=" + start +
                ", last_time=" + last_time +
                ", limit=" + limit +
                '}';
    }
}

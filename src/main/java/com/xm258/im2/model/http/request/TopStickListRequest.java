/*
 * Describes a paged list query for the sticks of a group. stickListRequest takes group id,
 * last_time, type and my_stick from the caller, fixes limit at 10 and leaves start at 0. Getters
 * and setters let any of the six fields change afterwards, toString prints every field, and
 * getHttpRequestPath appends the Stick/Stick path to the API base from UserUtils.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

public class TopStickListRequest extends BasicRequest {

    private int type;
    private String group_id;
    private int start;
    private long last_time;
    private int limit;
    private int my_stick;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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

    public int getMy_stick() {
        return my_stick;
    }

    public void setMy_stick(int my_stick) {
        this.my_stick = my_stick;
    }

    /**
     * The order of the setter calls below does not matter, since each writes its own field and
     * none reads another.
     */
    public static TopStickListRequest stickListRequest(String groupId, int type, long lastTime,int my_stick) {
        TopStickListRequest request = new TopStickListRequest();
        request.setGroup_id(groupId);
        request.setLast_time(lastTime);
        // Uses the same page size of 10 as StickDetailRequest.createDetailRequest.
        request.setLimit(10);
        request.setType(type);
        // my_stick is passed through as any int; no range is checked here.
        request.setMy_stick(my_stick);
        return request;
    }

    @Override
    public String toString() {
        return "TopStickListRequest{" +
                "type=" + type +
                ", group_id='" + group_id + '\'' +
                ", start=" + start +
                ", last_time=" + last_time +
                ", limit=" + limit +
                ", my_stick=" + my_stick +
                '}';
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Stick/Stick").toString();
    }

}

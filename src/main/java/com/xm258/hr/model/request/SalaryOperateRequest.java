/*
 * One request shape serves several salary actions on a salary sheet id. The factories set the int
 * type to 1, 2 or 3 and choose whether to pass a list of user ids. Every variant targets the HR
 * host, then "/salary/", then the id, then "/notify".
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

import java.util.List;

public class SalaryOperateRequest extends BasicRequest {
    private int type;
    private long id;
    /**
     * Stays null when the two-argument constructor is used; sendAllRequest and notifyAllRequest
     * both go through that constructor.
     */
    private List<Long> ids;

    public SalaryOperateRequest(int t, List<Long> ids, long id) {
        type = t;
        this.ids = ids;
        this.id = id;
    }

    public SalaryOperateRequest(int t, long id) {
        type = t;
        this.id = id;
    }

    /**
     * Type 1 with an explicit id list; sendAllRequest below uses type 1 with no list.
     */
    public static SalaryOperateRequest sendSingeRequest(List<Long> ids, long id) {
        return new SalaryOperateRequest(1, ids, id);
    }

    public static SalaryOperateRequest sendAllRequest(long id) {
        return new SalaryOperateRequest(1, id);
    }

    /**
     * Type 2, split the same way between a given list and no list.
     */
    public static SalaryOperateRequest notifySingeRequest(List<Long> ids, long id) {
        return new SalaryOperateRequest(2, ids, id);
    }

    public static SalaryOperateRequest notifyAllRequest(long id) {
        return new SalaryOperateRequest(2, id);
    }

    /**
     * Type 3 always takes a list; no factory builds type 3 without one.
     */
    public static SalaryOperateRequest confirmRequest(List<Long> users, long id) {
        return new SalaryOperateRequest(3, users, id);
    }


    @Override
    public String getHttpRequestPath() {
        urlBuilder.append(HrServiceHelper.getHrHost());
        urlBuilder.append("/salary/");
        urlBuilder.append(id);
        urlBuilder.append("/notify");
        return urlBuilder.toString();
    }
}

/*
 * Request for the salary list at host/salary, built either with a start and end time or without
 * them.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.utils.HrServiceHelper;

public class HRSalaryListRequest extends BasicRequest{
    private long start_time;
    private long end_time;
    public HRSalaryListRequest(long start_time, long end_time) {
        this.start_time = start_time;
        this.end_time = end_time;
    }

    public HRSalaryListRequest() {

    }

    /**
     * Both static factories only wrap the constructors; through getSalaryList the two times stay
     * at 0.
     */
    public static HRSalaryListRequest getSalaryListWithTime(long startTime, long endTime){
        return new HRSalaryListRequest(startTime, endTime);
    }

    public static HRSalaryListRequest getSalaryList(){
        return new HRSalaryListRequest();
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(HrServiceHelper.getHrHost()).append("/salary").toString();
    }
}

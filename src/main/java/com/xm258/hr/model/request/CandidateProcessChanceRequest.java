/*
 * Request that changes a candidate's interview-stage status, addressed as
 * host/candidate/{id}/process/change. process_status is a primitive int that defaults to 0 when
 * never set, and change_data carries a ChangeData object beside it.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.hr.model.bean.ChangeData;
import com.xm258.hr.utils.HrServiceHelper;

public class CandidateProcessChanceRequest extends BasicRequest {
    private long id;
    private int process_status;
    private ChangeData change_data;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getProcess_status() {
        return process_status;
    }

    public void setProcess_status(int process_status) {
        this.process_status = process_status;
    }

    public ChangeData getChange_data() {
        return change_data;
    }

    public void setChange_data(ChangeData change_data) {
        this.change_data = change_data;
    }

    @Override
    public String getHttpRequestPath() {
        return HrServiceHelper.getHrHost() +"/candidate/"+id+"/process/change";
    }


}

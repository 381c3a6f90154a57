package com.xm258.workspace.oa.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The data of the approval comment list (GET /Approve/Comment): the comments in list.
 */
public class ApproverCommentData implements Serializable {
    private List<ApproverCommentListResponseModel> list;

    public List<ApproverCommentListResponseModel> getList() {
        return list;
    }

    public void setList(List<ApproverCommentListResponseModel> list) {
        this.list = list;
    }
}

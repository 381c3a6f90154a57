package com.xm258.exam.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.exam.model.bean.requestbean.ExamListRequestBean;
import com.xm258.exam.util.ExamUrls;

/**
 * 我的考试 (the exams that the user takes): POST; the body is the page and the conditions.
 */
public class ExamUserListRequest extends BasicRequest {

    public ExamListRequestBean page_info;

    @Override
    public Object getObject() {
        return page_info;
    }

    @Override
    public String getHttpRequestPath() {
        return ExamUrls.getExamUrl() + "/user/list";
    }
}

package com.xm258.exam.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.exam.model.bean.requestbean.ExamListRequestBean;
import com.xm258.exam.util.ExamUrls;

/**
 * 考试列表 (the exams that the user started): POST; the body is the page and the conditions.
 */
public class ExamListRequest extends BasicRequest {

    public ExamListRequestBean requestBean;

    @Override
    public Object getObject() {
        return requestBean;
    }

    @Override
    public String getHttpRequestPath() {
        return ExamUrls.getExamUrl() + "/list";
    }
}

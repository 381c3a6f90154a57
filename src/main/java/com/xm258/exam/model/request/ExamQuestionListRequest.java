package com.xm258.exam.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.exam.model.bean.requestbean.ExamQuestionRequestBean;
import com.xm258.exam.util.ExamUrls;

/**
 * 题目列表: POST; the body is the page and the conditions (paper, name).
 */
public class ExamQuestionListRequest extends BasicRequest {

    public ExamQuestionRequestBean questionRequestBean;

    @Override
    public Object getObject() {
        return questionRequestBean;
    }

    @Override
    public String getHttpRequestPath() {
        return ExamUrls.getExamUrl() + "/question/list";
    }
}

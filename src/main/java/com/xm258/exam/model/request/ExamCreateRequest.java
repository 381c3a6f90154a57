package com.xm258.exam.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.exam.model.bean.requestbean.ExamCreateBean;
import com.xm258.exam.util.ExamUrls;

/**
 * 创建考试: POST to the exam path; the body is the exam that the create form built.
 */
public class ExamCreateRequest extends BasicRequest {

    public ExamCreateBean examCreateBean;

    @Override
    public Object getObject() {
        return examCreateBean;
    }

    @Override
    public String getHttpRequestPath() {
        return ExamUrls.getExamUrl();
    }
}

package com.xm258.exam.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.exam.util.ExamUrls;

/**
 * 考试作废: PUT with the exam id.
 */
public class ExamVoidRequest extends BasicRequest {

    public long id;

    @Override
    public String getHttpRequestPath() {
        return ExamUrls.getExamUrl() + "/void";
    }
}

package com.xm258.exam.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.exam.util.ExamUrls;

/**
 * 题库增量: GET the question banks inserted, updated and deleted since identity.
 */
public class ExamIncrementRequest extends BasicRequest {

    public long identity;

    @Override
    public String getHttpRequestPath() {
        return ExamUrls.getExamUrl() + "/paper/increment";
    }
}

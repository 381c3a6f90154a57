package com.xm258.exam.model.request;

import com.xm258.core.model.http.InvalidParameter;
import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.exam.util.ExamUrls;

/**
 * 考试详情 (the creator's view, with the records): GET, the exam id in the path.
 */
public class ExamDetailRequest extends BasicRequest {

    @InvalidParameter
    public long id;

    @Override
    public String getHttpRequestPath() {
        return ExamUrls.getExamUrl() + "/" + id;
    }
}

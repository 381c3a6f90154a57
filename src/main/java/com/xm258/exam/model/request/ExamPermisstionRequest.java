package com.xm258.exam.model.request;

import com.xm258.core.model.http.InvalidParameter;
import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.exam.util.ExamUrls;

/**
 * 考试权限: GET; fails with the reason when the user may not take the exam now, the exam id in the path.
 */
public class ExamPermisstionRequest extends BasicRequest {

    @InvalidParameter
    public long id;

    @Override
    public String getHttpRequestPath() {
        return ExamUrls.getExamUrl() + "/permission/" + id;
    }
}

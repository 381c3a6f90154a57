package com.xm258.exam.model.request;

import com.xm258.core.model.http.InvalidParameter;
import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.exam.util.ExamUrls;

/**
 * 员工考试情况详情 (the participant's view): GET, the exam id in the path.
 */
public class ExamUserDetailRequest extends BasicRequest {

    @InvalidParameter
    public long id;

    @Override
    public String getHttpRequestPath() {
        return ExamUrls.getExamUrl() + "/user/" + id;
    }
}

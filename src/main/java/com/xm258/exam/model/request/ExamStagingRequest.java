package com.xm258.exam.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.exam.util.ExamUrls;

/**
 * 暂存考试: POST with the exam id and the answers so far (JSON text), to go on later.
 */
public class ExamStagingRequest extends BasicRequest {

    public long id;
    public String user_answer;

    @Override
    public String getHttpRequestPath() {
        return ExamUrls.getExamUrl() + "/staging";
    }
}

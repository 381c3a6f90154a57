package com.xm258.exam.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.exam.util.ExamUrls;

/**
 * 提交答卷: POST with the exam id and the answers as the exam page gave them (JSON text); the
 * answer is the record with its score.
 */
public class ExamRecordRequest extends BasicRequest {

    public long id;
    public String user_answer;

    @Override
    public String getHttpRequestPath() {
        return ExamUrls.getExamUrl() + "/record";
    }
}

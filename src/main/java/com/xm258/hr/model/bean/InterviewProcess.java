package com.xm258.hr.model.bean;

import java.io.Serializable;

/**
 * One step of a candidate's interview process: the interviewer (uid), the step's status (1 waiting,
 * 2 passed, 3 not passed, see CandidateProcessStatusEnum), its time (0 when none is set) and the
 * interviewer's evaluation.
 */
public class InterviewProcess implements Serializable {
    private long id;
    private long uid;
    private int interview_status;
    private long interview_time;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getInterview_status() {
        return interview_status;
    }

    public void setInterview_status(int interview_status) {
        this.interview_status = interview_status;
    }

    public long getInterview_time() {
        return interview_time;
    }

    public void setInterview_time(long interview_time) {
        this.interview_time = interview_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

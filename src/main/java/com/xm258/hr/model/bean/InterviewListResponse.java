package com.xm258.hr.model.bean;

public class InterviewListResponse {
    public static class InterviewListBean implements java.io.Serializable {
    }
}

package com.xm258.hr.model.bean;

public class ResumeListResponse {
    public static class ListBean implements java.io.Serializable {
    }
}

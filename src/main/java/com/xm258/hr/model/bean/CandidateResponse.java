package com.xm258.hr.model.bean;

public class CandidateResponse {
    public static class ListBean implements java.io.Serializable {
    }
}

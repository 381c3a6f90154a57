package com.xm258.hr.model.bean;

public class InterviewProcess implements java.io.Serializable {
}

package com.xm258.hr.model.bean;

public class RecruitmentMainData implements java.io.Serializable {
}

package com.xm258.hr.model.bean;

public class HRSortBean implements java.io.Serializable {
}

package com.xm258.hr.model.bean;

public class ShareInfo implements java.io.Serializable {
}

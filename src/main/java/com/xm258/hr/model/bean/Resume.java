package com.xm258.hr.model.bean;

public class Resume implements java.io.Serializable {
}

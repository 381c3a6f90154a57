package com.xm258.hr.model.bean;

public class UserSalary implements java.io.Serializable {
}

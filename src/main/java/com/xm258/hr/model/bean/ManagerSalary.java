package com.xm258.hr.model.bean;

public class ManagerSalary implements java.io.Serializable {
}

package com.xm258.hr.model.bean;

public class ManagerSalaryTitle implements java.io.Serializable {
}

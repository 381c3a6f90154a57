package com.xm258.hr.model.bean;

public class ManagerSalaryItem implements java.io.Serializable {
}

package com.xm258.hr.model.bean;

public class ManagerSalarySubItem implements java.io.Serializable {
}

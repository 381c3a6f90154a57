package com.xm258.hr.model.bean;

public class ManagerSalarySub implements java.io.Serializable {
}

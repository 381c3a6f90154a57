package com.xm258.hr.model.bean;

public class PositionTemplate implements java.io.Serializable {
}

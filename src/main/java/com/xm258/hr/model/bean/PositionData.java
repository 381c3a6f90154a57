package com.xm258.hr.model.bean;

public class PositionData implements java.io.Serializable {
}

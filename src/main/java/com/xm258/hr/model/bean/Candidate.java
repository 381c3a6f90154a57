package com.xm258.hr.model.bean;

public class Candidate implements java.io.Serializable {
}

package com.xm258.hr.model.database.entity;

public class DBRosterEntity implements java.io.Serializable {
}

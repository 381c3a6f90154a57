package com.xm258.drp.model.bean;

import java.io.Serializable;

public class DRPSalesReturnListByIdBean implements Serializable {
}

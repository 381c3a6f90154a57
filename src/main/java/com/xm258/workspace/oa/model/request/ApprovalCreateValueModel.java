/*
 * Pairs one form field's name with its value, which may be of any type.
 */
package com.xm258.workspace.oa.model.request;

import java.io.Serializable;

public class ApprovalCreateValueModel implements Serializable{
   public String field_name;
   public Object value;
}

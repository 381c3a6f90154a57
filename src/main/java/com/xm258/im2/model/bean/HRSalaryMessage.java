/*
 * Salary notice with public id fields and a JSON string in `extra`. `getExtraObject` parses that
 * string into `SalaryExtra` on first use and caches the result.
 */
package com.xm258.im2.model.bean;

import com.xm258.core.utils.JSONUtils;

public class HRSalaryMessage {

  public long salaryId;
  public long salaryDetailId;
  public String content_url;
  public String triggerUserId;
  public long id;
  private String extra;
  private SalaryExtra extraObject;


  // 首次访问时从extra的json解析
  public SalaryExtra getExtraObject() {
    // Parses only while nothing is cached; after `setExtraObject(null)` the next call parses
    // `extra` again.
    if (extraObject == null) {
      extraObject = JSONUtils.fromJson(extra, SalaryExtra.class);
    }
    return extraObject;
  }

  public void setExtraObject(SalaryExtra extraObject) {
    this.extraObject = extraObject;
  }

  /**
   * Declared as a non-static inner class holding the `content_url` read from `extra`.
   */
  public class SalaryExtra {
    public String content_url;
  }

  @Override
  public String toString() {
    // Prints only the two salary ids.
    return "HRSalaryMessage{" +
        "salaryId=" + salaryId +
        ", salaryDetailId='" + salaryDetailId + '\'' +
        '}';
  }
}

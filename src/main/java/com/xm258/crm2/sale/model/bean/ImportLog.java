/*
 * Records one failed import: the value, its row number and the reason.
 */
package com.xm258.crm2.sale.model.bean;

/**
 * 导入的失败的log
 */

public class ImportLog {
    /**
     * Empty by default, as is reason, so toString prints '' rather than 'null'.
     */
    public String value = "";
    public int row_no;
    // 失败的原因
    public String reason = "";

    @Override
    public String toString() {
        return "ImportLog{" +
                "value='" + value + '\'' +
                ", row_no=" + row_no +
                ", reason='" + reason + '\'' +
                '}';
    }
}

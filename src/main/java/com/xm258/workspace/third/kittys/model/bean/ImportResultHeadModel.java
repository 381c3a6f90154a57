/*
 * Holds the two counts of an import result, rows that succeeded and rows that failed, as plain
 * get/set pairs with no checks.
 */
package com.xm258.workspace.third.kittys.model.bean;

public class ImportResultHeadModel {
    private int sccessNum; // 导入成功条数
    private int errorNum; // 导入失败条数

    public int getSccessNum() {
        return sccessNum;
    }

    public void setSccessNum(int sccessNum) {
        this.sccessNum = sccessNum;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }
}

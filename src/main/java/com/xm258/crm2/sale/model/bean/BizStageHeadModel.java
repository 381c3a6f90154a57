/*
 * Mutable public-field state for one stage header entry, with a selection flag.
 */
package com.xm258.crm2.sale.model.bean;

/**
 * 类描述：商机阶段的头部标题
 */
public class BizStageHeadModel {

    public boolean selected;
    public String stageName;
    public int resId;
    public long stageId;

}

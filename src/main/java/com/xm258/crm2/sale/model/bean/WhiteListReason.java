package com.xm258.crm2.sale.model.bean;

/**
 * 白名单原因
 */
public class WhiteListReason {
    //    原因id
    public long id;
    //    原因类别
    public int type;
    //    原因内容
    public String reason;
    //    排序
    public int order;
    /**
     * Like RecycleRuleType.RuleReason plus rule_id, except that type here is an int, not a long
     * type_id.
     */
    public long rule_id;
}

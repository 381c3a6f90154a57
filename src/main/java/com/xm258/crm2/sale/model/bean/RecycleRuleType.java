/*
 * Describes a rule type with is_reason and is_must flags, a rule_id and a list of RuleReason
 * entries.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  回收规则类型
 *
 */
public class RecycleRuleType implements Serializable {
    public long id;
    //    类型
    public int type;
    //    是否填写理由
    public boolean is_reason;
    //    是否必填
    public boolean is_must;
    //    规则id


    public long rule_id;
    public List<RuleReason> rule_reason;

    /**
     * Static and Serializable, so rule_reason entries serialize with the outer bean and need no
     * outer instance.
     */
    public static class RuleReason implements Serializable {
        //        原因id
        public long id;
        //        原因类别id
        public long type_id;
        //        原因内容
        public String reason;
        //        排序
        public int order;
    }
}

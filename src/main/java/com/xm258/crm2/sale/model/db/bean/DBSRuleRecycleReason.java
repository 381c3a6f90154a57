package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

/**
 * Service CRM's table of recycle reasons: same columns as DBRuleRecycleReason.
 */
public class DBSRuleRecycleReason extends DBRuleRecycleReason implements Serializable {
    public DBSRuleRecycleReason() {
    }

    public DBSRuleRecycleReason(Long id) {
        this.id = id;
    }

    public DBSRuleRecycleReason(Long id, Long type_id, String reason, Integer order) {
        super(id, type_id, reason, order);
    }
}

package com.xm258.crm2.sale.model.db.bean;

import java.io.Serializable;

/**
 * Service CRM's table of follow-record comments: same columns as DBActiveComment.
 */
public class DBSActiveComment extends DBActiveComment implements Serializable {
    public DBSActiveComment() {
    }

    public DBSActiveComment(Long id) {
        this.id = id;
    }

    public DBSActiveComment(Long id, Long uid, Long relation_id, Long customer_id, Long to_comment_id, Long to_uid,
                            String content, Long insert_time, Long update_time) {
        super(id, uid, relation_id, customer_id, to_comment_id, to_uid, content, insert_time, update_time);
    }
}

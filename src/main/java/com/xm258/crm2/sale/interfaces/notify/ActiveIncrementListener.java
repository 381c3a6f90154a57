package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when the follow records, their comments or their praises of a customer have been synced into the database.
 */
public interface ActiveIncrementListener {
    void onActiveIncrementComplete();

    void onActiveCommentIncrementComplete();

    void onActivePraiseIncrementComplete();
}

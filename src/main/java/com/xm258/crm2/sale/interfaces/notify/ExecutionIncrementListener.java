package com.xm258.crm2.sale.interfaces.notify;

/**
 * Told when the executions, their comments or their praises have been synced into the database.
 */
public interface ExecutionIncrementListener {
    void onExecutionIncrementComplete();

    void onExecutionCommentIncrementComplete();

    void onExecutionPraiseIncrementComplete();
}

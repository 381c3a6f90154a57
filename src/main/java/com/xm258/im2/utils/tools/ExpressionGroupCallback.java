/*
 * Carries a group-info lookup back to the panel's click handler. It keeps the clicked expression
 * and, when the lookup finishes, hands that expression and the loaded group to onGroupLoaded,
 * which decides whether to send it.
 */
package com.xm258.im2.utils.tools;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.chat.entity.DBExpression;
import com.xm258.im2.model.database.group.entity.DBGroup;

final class ExpressionGroupCallback implements DMListener<DBGroup> {
    private final ExpressionPanel.ExpressionItemClickListener owner;
    private final DBExpression                                expression;

    ExpressionGroupCallback(ExpressionPanel.ExpressionItemClickListener owner, DBExpression expression) {
        this.owner = owner;
        this.expression = expression;
    }

    public void onFinish(DBGroup group) {
        this.owner.onGroupLoaded(this.expression, group);
    }
}

package com.xm258.im2.model.interfaces;

/**
 * Listeners of the custom expressions and expression packs kept by IMChatManager.
 */
public interface IMExpression {

    interface OnExpressionListener {
        void onExpressionDidChange(Long packId);
    }

    interface OnExpressionPackListener {
        void onExpressionPackDidChange();
    }
}

package com.xm258.workspace.card.model.interfaces;

/**
 * Groups the card observer interfaces, each paired with a constant holding its callback's method
 * name, plus a Type enum for add, edit and delete.
 */
public interface CardNotify {
    /*
    这里只需要通知就好了，具体是有什么的变化就不需要了
    */
    interface WCGroupIncrementListener {
        String sWCGroupIncrementUpdate = "onWCGroupIncrementUpdate";

        void onWCGroupIncrementUpdate();
    }

    interface WCUserChange {
        String sWCUserChange = "onWCUserChange";

        void onWCUserChange();
    }

    /**
     * Labels a change as an add, an edit or a delete.
     */
    enum Type {
        /**
         * 增
         */
        ADD,
        /**
         * 修改
         */
        EDIT,
        /**
         * 删除
         */
        DELETE
    }
}

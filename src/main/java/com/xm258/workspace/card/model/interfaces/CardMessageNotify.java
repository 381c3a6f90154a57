/*
 * Observer callback for incoming card messages; sReceiveNotification holds the method's name for
 * name-based dispatch.
 */
package com.xm258.workspace.card.model.interfaces;

public interface CardMessageNotify {
    String sReceiveNotification = "onReceiveNotification";
    /**
     * 所有的通知消息 接收的
     */
    void onReceiveNotification(Long relation_id);


}

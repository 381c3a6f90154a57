/*
 * Abstract base for message bodies: each subclass must give a synchronous description, while the
 * two listener hooks do nothing unless overridden.
 */
package com.xm258.im2.model.database.chat.entity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.bean.ChatMessage;

/**
 * 会话基类
 */

public abstract class DBBasicContent {

    public abstract String getDescribe();

    public void getDescribeAsync(final DMListener<String> describeLister){

    }

    public void getDescribeWithGroupChanger(ChatMessage msg, final DMListener<String> describeLister){

    }
}

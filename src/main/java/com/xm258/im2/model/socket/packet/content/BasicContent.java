/*
 * Base type for message content: each subclass must finish parse through the listener, and
 * setUnknow is an empty overridable hook.
 */
package com.xm258.im2.model.socket.packet.content;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.chat.entity.DBMessage;

public abstract class BasicContent {

    public void setUnknow(DBMessage dbMessage){

    }

    public abstract void parse(DBMessage dbMessage, DMListener<DBMessage> dmListener);

}

/*
 * Completes the message immediately without a try block, so any exception from the listener
 * reaches the caller of parse.
 */
package com.xm258.im2.model.socket.packet.content;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.chat.entity.DBMessage;

public class UnknowsContent extends BasicContent {
    @Override
    public void parse(final DBMessage dbMessage, final DMListener<DBMessage> dmListener) {
        dmListener.onFinish(dbMessage);
    }
}

/*
 * Completes file messages at once: parse hands the DBMessage to the listener, and only a throw
 * from that call triggers setUnknow and a repeated onFinish.
 */
package com.xm258.im2.model.socket.packet.content;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.database.chat.entity.DBMessage;

public class FileContent extends BasicContent {
    @Override
    public void parse(final DBMessage dbMessage, final DMListener<DBMessage> dmListener) {
        try {
            dmListener.onFinish(dbMessage);
        } catch (Exception e) {
            setUnknow(dbMessage);
            dmListener.onFinish(dbMessage);
        }
    }
}

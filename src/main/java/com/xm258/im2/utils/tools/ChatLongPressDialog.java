/*
 * Wraps the callback a quote action reports to, passing back either a full message or just a
 * message id.
 */
package com.xm258.im2.utils.tools;

import com.xm258.im2.model.database.chat.entity.DBMessage;

public class ChatLongPressDialog {

    public interface MessageQuoteResultListener {

        void quoteMessage(DBMessage message);

        /**
         * 引用操作的对象还是msgid
         * */
        void quoteMsgId(String id);

    }

}

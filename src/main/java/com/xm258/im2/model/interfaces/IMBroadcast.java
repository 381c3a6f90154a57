package com.xm258.im2.model.interfaces;

import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.MsgRepEntity;

import java.util.ArrayList;

/**
 * Listeners of the company broadcasts (IMChatManager calls them by name).
 */
public interface IMBroadcast {

    interface OnBoardSendResultListener {
        void onBoardCastSuccess();

        void onBoardCastError();
    }

    interface OnReceiveDataListener {
        void onReceiveNewBroadcast(ChatMessage message);

        void onReceiveBroadcastHistory(ArrayList<ChatMessage> messages);

        void onRepBroadcastInfo(MsgRepEntity rep);

        void onReceiptWithBroadcast(String msgId, Integer readCount);
    }
}

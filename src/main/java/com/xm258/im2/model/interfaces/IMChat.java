package com.xm258.im2.model.interfaces;

import com.xm258.im2.model.bean.ChatMessage;

import java.util.ArrayList;

/**
 * Listeners of chat operations.
 */
public interface IMChat {

    interface FileToCompressListener {
        void onResult(ChatMessage chat);
    }

    interface MessageToOtherStatusListener {
        void onMessageToOtherSuccess();

        void onMessageToOtherError();
    }

    interface MessageAcceptListListener {
        void onMessageReadStatus(ArrayList<Long> readList, ArrayList<Long> unreadList);
    }
}

/*
 * Groups the chat screen's observer contract: string constants, and the listener interfaces whose
 * method names they spell. Every constant's value equals the name of a method declared below. For
 * example, "onRecNewMsg" is OnReceiveDataListener.onRecNewMsg, and "onMsgPackSuccess" is
 * OnMsgPackSendStateListener.onMsgPackSuccess. Renaming any such method therefore means changing
 * its constant to the same text. The data listener covers new, history and offline messages,
 * receipts, revokes, file downloads, replies and a top-three refresh. Send outcomes and the
 * original-size checkbox have their own interfaces.
 */
package com.xm258.im2.controller.interfaces;

import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.MsgRepEntity;
import com.xm258.im2.model.database.chat.entity.DBFileContent;
import com.xm258.im2.model.http.response.TopThreeResponse;

import java.util.ArrayList;

public interface IMChatView {
    /**
     * 数据相关的推送
     */
    String OBSERVER_METHOD_ON_RECEIVE_NEW = "onRecNewMsg";
    String OBSERVER_METHOD_DATA_ON_CANCEL_STICK_SYNC = "onCancelStickSync";
    String OBSERVER_METHOD_DATA_ON_RECEIVE_HISTORY = "onRecHistoryMsgList";
    String OBSERVER_METHOD_DATA_ON_RECEIVE_OFF = "onRecNewOffMsgList";
    String OBSERVER_METHOD_DATA_ON_REPLACE_MSG_INFO = "onRepMsgInfo";
    String OBSERVER_METHOD_DATA_ON_MESSAGE_TIMEOUT = "onMsgPackTimeOut";
    String OBSERVER_METHOD_DATA_ON_MESSAGE_SUCCESS = "onMsgPackSuccess";
    String OBSERVER_METHOD_DATA_ON_AUDIO_MSG_SET_READ = "onAudioMsgSetReadSync";
    String OBSERVER_METHOD_DATA_ON_UPDATE_WITH_RECEIPT = "onUpMsgWithReceipt";
    String OBSERVER_METHOD_DATA_ON_MESSAGE_REVOKED = "onMessageRevoked";
    String OBSERVER_METHOD_DATA_ON_MESSAGE_UN_REVOKED = "onMessageUnRevoke";
    String OBSERVER_METHOD_DATA_ON_FILE_DOWN_LOAD = "onFileDownLoad";
    String OBSERVER_METHOD_DATA_ON_MSG_REPLAYED = "onReceiveMsgReplayed";
    /**
     * The value starts with a capital O to match the method OnTopThreeRefresh exactly; the match
     * is case-sensitive.
     */
    String OBSERVER_METHOD_DATA_ON_TOP_THREE_REFRESH = "OnTopThreeRefresh";

    /**
     * This constant names the method of OnChangeOriginSizeCheckListener, not one of the data
     * listener methods.
     */
    String ONORIGINSIZECHECKCHANGE = "onOriginSizeCheckChange";

    /**
     * Reports the send result of one message, identified by its id. It has exactly two outcomes:
     * timeout and success.
     */
    interface OnMsgPackSendStateListener {

        void onMsgPackTimeOut(String msgId);

        void onMsgPackSuccess(String msgId);
    }

    /**
     * Receives chat data events. Each event is passed either as a message id or as the changed
     * data itself.
     */
    interface OnReceiveDataListener {
        void onRecNewMsg(ChatMessage chatMessage);

        void onRecHistoryMsgList(ArrayList<ChatMessage> messages);

        void onRecNewOffMsgList();

        void onRepMsgInfo(MsgRepEntity repEntity);

        void onUpMsgWithReceipt(String msgId, Integer receiptType);

        void onAudioMsgSetReadSync(String msgId);

        void onCancelStickSync(String msgId);

        void onMessageRevoked(String messageId);

        void onMessageUnRevoke();

        void onFileDownLoad(DBFileContent dbFileContent);

        void onReceiveMsgReplayed(String jsonString);

        void OnTopThreeRefresh(ArrayList<TopThreeResponse> response);
    }

    interface OnChangeOriginSizeCheckListener {

        void onOriginSizeCheckChange(Boolean isCheck);
    }
}

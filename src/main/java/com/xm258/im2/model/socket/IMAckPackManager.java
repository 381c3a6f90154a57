/*
 * Answers incoming socket packets that ask for an acknowledgement. A packet is answered with a new
 * packet that copies its flag, code and message id and sets ack to 1. The reply goes out through
 * the inherited sendPacket with a listener that only logs the outcome. One shared instance is
 * built on first use and dropped by clearInstance.
 */
package com.xm258.im2.model.socket;

import com.xm258.im2.model.interfaces.MessagePacketListener;
import com.xm258.socketclient.client.MessagePack;
import com.telnozo.log.Logger;

public class IMAckPackManager extends IMPacketManager {

    private static IMAckPackManager imReceiptManager;
    public static byte ACK_CODE_FALSE = 0;
    public static byte ACK_CODE_TRUE = 1;


    /**
     * Builds the shared instance on the first call, and again on the first call after
     * clearInstance.
     */
    public static IMAckPackManager getInstance() {
        if (imReceiptManager == null) {
            imReceiptManager = new IMAckPackManager();
        }
        return imReceiptManager;
    }

    public static void clearInstance() {
        imReceiptManager = null;
    }

    public void dispatchAck(MessagePack pack) {
        // Null packets and packets whose ack byte is nonzero get no reply, so a reply (ack 1) is
        // never itself acknowledged.
        if (pack != null && pack.getAck() == 0) {
            MessagePack messagePack = new MessagePack();
            messagePack.setFlag(pack.getFlag());
            messagePack.setCode(pack.getCode());
            messagePack.setAck((byte) 1);
            messagePack.setMessageId(pack.getMessageId());
            sendAckPack(messagePack);
        }
    }

    private void sendAckPack(MessagePack messagePack) {
        // Timeout and success are both only logged, so an ack that is never delivered is not
        // resent here.
        super.sendPacket(messagePack, new MessagePacketListener() {
            @Override
            public void onPackTimeout() {
                Logger.d("" + messagePack.toString());
            }

            @Override
            public void onPackSuccess() {
                Logger.d("" + messagePack.toString());
            }
        }, true);
    }


}

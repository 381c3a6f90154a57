/*
 * Host hook that receives a generated red packet id text and the details of a sent packet.
 */
package com.ralnebex.redpacketsdk;

import com.ralnebex.redpacketsdk.bean.RedPacketInfo;

public interface SendCallback {

    void onGenerateRedPacketId(String callback);

    void onSendPacketSuccess(RedPacketInfo info);

}

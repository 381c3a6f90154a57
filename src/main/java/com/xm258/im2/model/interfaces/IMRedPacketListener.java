package com.xm258.im2.model.interfaces;

import com.ralnebex.redpacketsdk.bean.RedPacketInfo;

/**
 * Red packets sent or opened through the red-packet SDK (IMRedPackageManager calls them by name).
 */
public interface IMRedPacketListener {

    void onSendRedPacket(RedPacketInfo redPacketInfo);

    void onOpenRedPacket(RedPacketInfo redPacketInfo);
}

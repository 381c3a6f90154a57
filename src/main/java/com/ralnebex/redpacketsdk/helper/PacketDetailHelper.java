package com.ralnebex.redpacketsdk.helper;

import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.helper.request.BaseHelper;
import com.ralnebex.redpacketsdk.utils.LogUtil2;

import org.json.JSONObject;

/**
 * Returns a sent red packet as the server describes it (its id, greeting, amount, type and count).
 */
public class PacketDetailHelper extends BaseHelper<RedPacketInfo> {

    @Override
    protected void onSuccess(JSONObject rawResponse) {
        LogUtil2.log("PacketDetailHelper", rawResponse.toString());
        JSONObject data = rawResponse.optJSONObject("data");
        RedPacketInfo info = new RedPacketInfo();
        if (data != null) {
            info.redPacketId = data.optString("ID");
            info.moneyGreeting = data.optString("Message");
            info.moneyAmount = data.optString("Amount");
            info.redPacketType = data.optString("Type");
            info.totalCount = data.optInt("Count");
            info.groupId = data.optString("GroupId");
            info.toUserId = data.optString("Recipient");
            info.fromUserId = data.optString("Sender");
        }
        notifyCallback(info);
    }
}

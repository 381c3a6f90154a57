/*
 * Host-supplied user data: a RedPacketInfo returned synchronously, and TokenData delivered
 * asynchronously for token requests.
 */
package com.ralnebex.redpacketsdk;

import com.ralnebex.redpacketsdk.bean.RedPacketInfo;
import com.ralnebex.redpacketsdk.bean.TokenData;

public interface TokenInitializer {
    RedPacketInfo initCurrentUserSync();
    void initTokenData(ResultCallback<TokenData> tokenResultCallback);
}

/*
 * Process-wide registry mapping each Netty Channel to its MsgCryptoCodec, created lazily with
 * double-checked locking. The map is concurrent, so callers on different channels can put, get and
 * remove without extra locking. get returns null for a channel that was never registered or has
 * already been removed.
 */
package com.xm258.socketclient.crypto;

import com.xm258.socketclient.client.MsgCryptoCodec;

import io.netty.channel.Channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CryptoManager {
	private static CryptoManager cryptoMgr = null;
	private Map<Channel, MsgCryptoCodec> msgCryptoCodecMap;

	private CryptoManager() {
		msgCryptoCodecMap = new ConcurrentHashMap<>();
	}

	public static CryptoManager getInstance() {
		if (cryptoMgr == null) {
			synchronized (CryptoManager.class) {
				if (cryptoMgr == null) {
					cryptoMgr = new CryptoManager();
				}
			}
		}

		return cryptoMgr;
	}

	public MsgCryptoCodec getMsgCryptoCodec(Channel ctx) {
		return msgCryptoCodecMap.get(ctx);
	}

	// 释放加解密codec
	public void removeMsgCryptoCodec(Channel ctx) {
		msgCryptoCodecMap.remove(ctx);
	}

	public void putMsgCryptoCodec(Channel ctx, MsgCryptoCodec codec) {
		msgCryptoCodecMap.put(ctx, codec);
	}
}

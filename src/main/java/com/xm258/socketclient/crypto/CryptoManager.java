package com.xm258.socketclient.crypto;

import com.xm258.socketclient.client.MsgCryptoCodec;

import io.netty.channel.d;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CryptoManager {
	private static CryptoManager cryptoMgr = null;
	private Map<d, MsgCryptoCodec> msgCryptoCodecMap;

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

	public MsgCryptoCodec getMsgCryptoCodec(d ctx) {
		return msgCryptoCodecMap.get(ctx);
	}

	// 释放加解密codec
	public void removeMsgCryptoCodec(d ctx) {
		msgCryptoCodecMap.remove(ctx);
	}

	public void putMsgCryptoCodec(d ctx, MsgCryptoCodec codec) {
		msgCryptoCodecMap.put(ctx, codec);
	}
}

/*
 * Base for message ciphers: each subclass derives its own key material from the shared string key.
 */
package com.xm258.socketclient.crypto;

/*
 * 通讯消息加解密抽象类
 */
public abstract class ACrypto {

	protected String key; // 加解密的key
	
	public ACrypto(String key) {
		super();
		this.key = key;
	}

	public abstract byte[]	encrypto(byte[] pSrc);

	public abstract byte[]	decrypto(byte[] pDst);
}

/*
 * Repeating-key XOR cipher: the string key is parsed once as hex into bytes, and the same XOR both
 * encrypts and decrypts.
 */
package com.xm258.socketclient.crypto;

/*
 * 异或对称加解密
 */
public class CryptoXOR extends ACrypto {
	private byte[] keyBin;

	public CryptoXOR(String key) {
		super(key);
		stringKeyToBin();
	}

	/*
	 * 加密
	 */
	@Override
	public byte[] encrypto(byte[] msg) {
		return crypto(msg);
	}

	/*
	 * 解密
	 */
	@Override
	public byte[] decrypto(byte[] msg) {
		return crypto(msg);
	}

	/*
	 * @param msg 消息
	 */
	private byte[] crypto(byte[] msg) {
		byte[] result = null;

		if (msg != null) {
			result = new byte[msg.length];
			for (int iMsg = 0; iMsg < msg.length; iMsg++) {
				// Key bytes wrap around; with a 2-byte key, message byte 5 uses key byte 1.
				int iKey = iMsg % keyBin.length;
				result[iMsg] = (byte) (msg[iMsg] ^ keyBin[iKey]);
			}
		}

		return result;
	}

	private void stringKeyToBin() {
		String hexstring = key.toUpperCase();
		// Two hex chars make one byte, and the key is uppercased first so 'a' and 'A' match; for
		// example, key "1F" gives the single byte 0x1F.
		keyBin = new byte[hexstring.length() / 2];

		String table = "0123456789ABCDEF";
		for (int i = 0; i < keyBin.length; i++) {
			keyBin[i] = (byte) ((table.indexOf(hexstring.charAt(i * 2)) << 4 | table
					.indexOf(hexstring.charAt(i * 2 + 1))) & 0xFF);
		}
	}
}

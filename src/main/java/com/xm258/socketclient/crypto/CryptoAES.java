/*
 * AES-CBC with PKCS5 padding, where the key and the IV both come from the MD5 hex digest of the
 * string key. encrypto and decrypto pass non-null input to crypto, which re-initialises the one
 * shared Cipher in the given mode before each doFinal. Errors are printed, and the call returns
 * null instead of throwing.
 */
package com.xm258.socketclient.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * AES对称加解密
 */
public class CryptoAES extends ACrypto {

	private SecretKeySpec secretKey;
	private IvParameterSpec iv;
	private Cipher m_aes_cipher;

	public CryptoAES(String key) {
		super(key);

		// Chars 0-15 of the uppercased 32-char digest become the 16-byte key, and chars 16-31
		// become the 16-byte IV, each taken as the bytes of those characters.
		String keystr = MD5(key.getBytes()).toUpperCase();
		SecretKeySpec key_aes = null;
		key_aes = new SecretKeySpec(keystr.substring(0, 16).getBytes(), "AES");
		iv = new IvParameterSpec(keystr.substring(16, 16 + 16).getBytes());
		byte[] vKey = key_aes.getEncoded();
		secretKey = null;
		secretKey = new SecretKeySpec(vKey, "AES");
		m_aes_cipher = null;
		try {
			// If this fails, the field stays null; crypto's init then throws, the exception is
			// caught there, and every call returns null.
			m_aes_cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 加密
	 */
	@Override
	public byte[] encrypto(byte[] msg) {
		byte[] result = null;
		if (msg != null) {
			// 1 is Cipher.ENCRYPT_MODE; the 2 used in decrypto is DECRYPT_MODE.
			result = crypto(msg, 1);
		}

		return result;
	}

	/*
	 * 解密
	 */
	@Override
	public byte[] decrypto(byte[] msg) {
		byte[] result = null;
		if (msg != null) {
			result = crypto(msg, 2);
		}

		return result;
	}

	/*
	 * @param msg
	 *            消息 model
	 *            加解密模式，1AES加密模式，2AES解密模式
	 */
	private byte[] crypto(byte[] msg, int model) {
		byte[] result = null;

		try {
			m_aes_cipher.init(model, secretKey, iv);
			result = m_aes_cipher.doFinal(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 计算数据的32位MD5码（小写十六进制）
	 * 
	 * @param data
	 *            原始数据
	 * @return MD5字符串，失败时返回null
	 */
	public static String MD5(byte[] data) {
		String result = null;
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

		java.security.MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");

			md.update(data);
			byte[] r = md.digest();
			// Each digest byte yields two hex chars, high nibble first; for example, 0x3A gives
			// "3a".
			char[] str = new char[32];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = r[i];
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];// 取字节中高4位的数字转换
				str[k++] = hexDigits[byte0 & 0xf];// 取字节中低4位的数字转换
			}
			result = new String(str);// 换后的结果转换为字符串

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}

/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it as 32 lowercase hex digits. The
 * wrappers return it in upper or lower case, and null or whitespace-only input yields null.
 */
package cn.dorsavex.hlbase.utils;

import java.security.MessageDigest;

public class MD5Util {

	/**
	 * Charset used to turn the text into bytes before hashing; the same text in another charset
	 * gives a different digest.
	 */
	private static final String CHAT_SET = "UTF-8";

	/**
	 * 获得大写格式的MD5值
	 * 
	 * @param castInfo
	 * @return
	 */
	public static String encryptionUpperCase(String castInfo) {
		// The blank check is repeated here so encryption's null result for blank input is not
		// dereferenced.
		if (castInfo == null || castInfo.trim().length() == 0)
			return null;
		return encryption(castInfo).toUpperCase();
	}

	/**
	 * 获得小写格式的MD5值
	 * 
	 * @param castInfo
	 * @return
	 */
	public static String encryptionLowerCase(String castInfo) {
		if (castInfo == null || castInfo.trim().length() == 0)
			return null;

		return encryption(castInfo).toLowerCase();
	}

	/**
	 * 使用md5的算法进行加密
	 */
	public static String encryption(String plainText) {
		// Whitespace-only text counts as empty, so " " returns null rather than a digest.
		if (plainText == null || plainText.trim().length() == 0)
			return null;

		String re_md5 = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(plainText.getBytes(CHAT_SET));

			re_md5 = byteArrayToHexString(md.digest());
		} catch (Exception e) {
			e.printStackTrace();
			// A failure, such as an unavailable algorithm or charset, is reported as null.
			return null;
		}
		return re_md5;

	}

	/**
	 * 把byte[]数组转换成十六进制字符串表示形式
	 * 
	 * @param b
	 *            要转换的byte[]
	 * @return 十六进制字符串表示形式
	 */
	private static String byteArrayToHexString(byte[] b) {
		// Each byte adds exactly two characters, keeping leading zeros, so the 16-byte digest
		// becomes 32 characters.
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHexString(b[i]));
		}
		return resultSb.toString();
	}

	/** 将一个字节转化成十六进制形式的字符串 **/
	private static String byteToHexString(byte b) {
		int n = b;
		// Java bytes are signed; adding 256 maps -1 to 255, which splits into 15 and 15, giving
		// "ff".
		if (n < 0)
			n += 256;
		// The high nibble comes from n / 16 and the low nibble from n % 16, so 171 gives 10 and
		// 11, which is "ab".
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}

	/**
	 * 用来将字节转换成 16 进制表示的字符
	 */
	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

}

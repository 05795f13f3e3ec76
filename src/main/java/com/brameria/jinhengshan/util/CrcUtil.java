/*
 * Hashes a string's UTF-8 bytes with MD5 and spells the 16-byte digest in hex.
 */
package com.brameria.jinhengshan.util;

import java.security.MessageDigest;

public class CrcUtil {

	/** UTF-8字节的MD5，32位小写十六进制 */
	public static String MD5(String str) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// Masking gives 0–255, so byte -1 prints as ff.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}

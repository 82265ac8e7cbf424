package com.solsanix.client.util.encrypt;

import com.alterel.common.Md5Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex.
 */
public class MD5Util {

	public static String getMD5String(String s) {
		return Md5Util.getStringMd5(s);
	}

	public static String getMD5String(byte[] bytes) {
		try {
			return Md5Util.encodeHex(MessageDigest.getInstance("MD5").digest(bytes));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// Null when no MD5 digest is available.
			return null;
		}
	}

	/**
	 * The middle 16 hex digits of the MD5 of s.
	 */
	public static String getMD5ShortString(String s) {
		// The 32 hex digits are cut to indices 8..23, which is 16 digits.
		return getMD5String(s).substring(8, 24);
	}
}

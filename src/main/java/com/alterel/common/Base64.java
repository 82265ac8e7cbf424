package com.alterel.common;

public class Base64 {
	/**
	 * Decodes standard Base64 text through android.util.Base64.
	 */
	public static byte[] decode(String str) {
		// Malformed input makes android.util.Base64 throw IllegalArgumentException.
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}

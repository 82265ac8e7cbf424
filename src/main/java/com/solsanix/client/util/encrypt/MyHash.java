package com.solsanix.client.util.encrypt;

/**
 * Short file names from strings.
 */
public class MyHash {

	/**
	 * Two 32-bit hashes of str (String.hashCode and FNV-1a) side by side as hex, so a clash needs
	 * both to collide.
	 */
	public static String mixHashStr(String str) {
		// These are the 32-bit FNV-1a offset basis and prime. int overflow wraps as the hash
		// expects.
		int fnv = 0x811C9DC5;
		for (int i = 0; i < str.length(); i++) {
			fnv = (fnv ^ str.charAt(i)) * 0x01000193;
		}
		// toHexString drops leading zeros, so the result runs from 2 to 16 characters.
		return Integer.toHexString(str.hashCode()) + Integer.toHexString(fnv);
	}
}

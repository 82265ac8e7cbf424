package com.solsanix.client.util.encrypt;

/**
 * Encoding as JavaScript's escape() does it.
 */
public class EscapeUnescape {

	/**
	 * ASCII letters, digits and @*_+-./ stay; other characters below 256 become %XX, the rest
	 * %uXXXX (upper-case hex).
	 */
	public static String escape(String src) {
		// Six characters per input char is the longest output, "%uXXXX".
		StringBuilder sb = new StringBuilder(src.length() * 6);
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			// The c < 128 check matters because isLetterOrDigit also accepts non-ASCII letters. A
			// space becomes "%20". A surrogate pair becomes two %u groups.
			if (c < 128 && (Character.isLetterOrDigit(c) || "@*_+-./".indexOf(c) >= 0)) {
				sb.append(c);
			} else if (c < 256) {
				sb.append(String.format("%%%02X", (int) c));
			} else {
				sb.append(String.format("%%u%04X", (int) c));
			}
		}
		return sb.toString();
	}
}

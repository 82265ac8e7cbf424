package com.solsanix.client.util;

public class StringUtil {

	/**
	 * Full-width characters to half-width: the ideographic space to a space, U+FF01..U+FF5E to
	 * ASCII.
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}

	/**
	 * Chinese brackets to ASCII ones and corner quotes dropped, so titles wrap evenly.
	 */
	public static String stringFilter(String str) {
		str = str.replace('【', '[').replace('】', ']').replace('《', '<').replace('》', '>');
		// The trim runs after removal, so spaces that the quotes enclosed at the ends go too.
		return str.replaceAll("[『』「」]", "").trim();
	}
}

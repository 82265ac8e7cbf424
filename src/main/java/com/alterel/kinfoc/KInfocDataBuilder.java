package com.alterel.kinfoc;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Packs reports as UTF-8 text, one line per part, each ended by '\n':
 *   header  c(publicData, productId, filesDir) = "infoc {productId} {publicData}\n"
 *   record  getData(table, data, ...)          = header + "{table}:{data}\n"
 *   packet  d(buf, len, count, productId)      = the first len bytes of buf: the header line,
 *                                                then count - 1 record lines without header
 * e.g. the body of a POST holding two reports:
 *   infoc 1 xaid=&udid=12&sign=3&ver=1&mcc=-1&mnc=-1&cl=US_en&cn=0&prodid=1&capi=35
 *   solsanix_main:main=4&value=0&uptime2=1700000000
 *   solsanix_drawer:drawer=1&value=0&uptime2=1700000005
 * A record starts with exactly the header, so the batch reporter takes the bytes after it as the
 * body, and a record posted alone is already a packet of one report. filesDir is not used.
 */
public class KInfocDataBuilder {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Returns null (format error) for an empty table or data, a ':' in the table, or a line
	 * break in either.
	 */
	public static byte[] getData(String table, String data, String publicData, int productId, String filesDir) {
		if (table == null || table.length() == 0 || data == null || data.length() == 0
				|| table.indexOf(':') >= 0 || (table + data).indexOf('\n') >= 0) {
			return null;
		}
		// e.g. table "t", data "a=1", publicData "p", productId 1 gives "infoc 1 p\nt:a=1\n".
		return (header(publicData, productId) + table + ":" + data + "\n").getBytes(UTF8);
	}

	public static byte[] c(String publicData, int productId, String filesDir) {
		return header(publicData, productId).getBytes(UTF8);
	}

	public static byte[] d(byte[] buf, int len, int count, int productId) {
		// count and productId are not used; a len past the end of buf pads with zero bytes.
		return Arrays.copyOf(buf, len);
	}

	private static String header(String publicData, int productId) {
		// A null publicData becomes the text "null".
		return "infoc " + productId + " " + publicData + "\n";
	}
}

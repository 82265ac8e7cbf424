/*
 * MD5 helpers that hash files, streams and strings into lowercase hex through encodeHex. The
 * package-name and file-path hashes append a fixed suffix to each input before hashing. Failures
 * yield null rather than throwing, apart from null or malformed arguments where the code does not
 * check.
 */
package com.alterel.common;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {
	/**
	 * Returns null for a non-file or on any read or digest failure. The stream is closed either way.
	 */
	public static String getFileMD5(File f) {
		if (!f.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		// Files and streams are digested in 1024-byte chunks, so memory use does not grow with
		// input size.
		final int BUFF_SIZE = 1024;
		byte buffer[] = new byte[BUFF_SIZE];
		int len = 0;

		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(f);

			while ((len = in.read(buffer, 0, BUFF_SIZE)) != -1) {
				digest.update(buffer, 0, len);
			}

			return encodeHex(digest.digest());
		} catch (Exception e) {
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}

		return null;
	}

	public static String getPackageNameMd5(String strPkgName) {
		if (strPkgName == null) {
			return null;
		}

		return getStringMd5(strPkgName + "ijinshan");
	}

	/**
	 * Strips one leading "/", splits on "/" and hashes each non-empty segment, lowercased and
	 * suffixed. Hashes are joined with '+', and an empty segment still keeps its separator, so
	 * "/a//b" gives "md5(a)++md5(b)". Input that is empty after stripping returns "".
	 */
	public static String getFilePathMd5(String filePath) {
		String fileMd5 = null;
		
		if (filePath.startsWith("/")) {
			filePath = filePath.substring(1);
		}

		if (TextUtils.isEmpty(filePath)) {
			return "";
		}

		String[] paths = filePath.split("/");

		StringBuilder fullMd5 = new StringBuilder();
		for (int i = 0; i < paths.length; i++) {
			if (!TextUtils.isEmpty(paths[i])) {
				fullMd5.append(getStringMd5(paths[i].toLowerCase() + "ijinshan"));
			}

			if (i != (paths.length - 1))
				fullMd5.append('+');
		}
		fileMd5 = fullMd5.toString();
		return fileMd5;
	}

	public static String getStringMd5(String inString) {
		String stringMd5;
		MessageDigest digest = null;

		try {
			digest = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so non-ASCII input can hash
			// differently across charsets.
			digest.update(inString.getBytes());
			stringMd5 = encodeHex(digest.digest());
			return stringMd5;
		} catch (Exception e) {
		}
		return null;
	}

	public static String getStreamMD5(InputStream inStream) {
		if (inStream == null) {
			return null;
		}
		MessageDigest digest = null;
		final int BUFF_SIZE = 1024;
		byte buffer[] = new byte[BUFF_SIZE];
		int len = 0;

		try {
			digest = MessageDigest.getInstance("MD5");

			while ((len = inStream.read(buffer, 0, BUFF_SIZE)) != -1) {
				digest.update(buffer, 0, len);
			}

			// The stream is closed only when reading and digesting succeed; on an exception it
			// stays open and null is returned.
			inStream.close();

			return encodeHex(digest.digest());
		} catch (Exception e) {
		}

		return null;
	}


	private static final String DIGITS = "0123456789abcdef";
	/**
	 * Emits the high nibble then the low nibble of each byte, so the output has two lowercase hex
	 * chars per byte; byte 0xAB becomes "ab".
	 */
	public static String encodeHex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		
		final int nBytes = bytes.length;
		StringBuilder result = new StringBuilder(2 * nBytes);

		for (int i = 0; i < nBytes; i++) {
			result.append(DIGITS.charAt((bytes[i] & 0xF0) >>> 4)).append(
					DIGITS.charAt((bytes[i] & 0xF)));
		}
		return result.toString();
	}
}

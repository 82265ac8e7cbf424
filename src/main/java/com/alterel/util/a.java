/*
 * Static helpers: init does nothing, getCode and getLabel return fixed values (0 and null),
 * reportEvent passes a category and action to the KInfocClientAssist instance, and decodeUtf8
 * builds a string from UTF-8 bytes; the remaining methods are native.
 */
package com.alterel.util;

import com.alterel.kinfoc.KInfocClientAssist;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class a {
	public static void init() {
	}

	public static int getCode() {
		return 0;
	}
	
	public static String getLabel(){
		return null;
	}
	public static void reportEvent(String category, String action) {
		KInfocClientAssist.getInstance().reportData(category, action);
	}

	/**
	 * If the charset lookup throws, the exception is only printed and the method returns null, so
	 * callers must handle a null result.
	 */
	public static String decodeUtf8(byte[] src) {
		String result = null;
		try {
			result = new String(src, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Native methods need their library loaded before the first call, or the JVM throws
	 * UnsatisfiedLinkError.
	 */
	public native static void a(String engine_access,
			int engineAccessLen,
			IProgressCtrl extern_progress_ctrl, long[] size,
			List<String> pathArray);

	public native static void b(
			String engineAccess, int engineAccessLen,
			IProgressCtrl extern_progress_ctrl, long[] size,
			List<String> pathArray, d callback);

	public native static boolean a(String engineAccess,
			int engineAccessLen, IProgressCtrl extern_progress_ctrl,
			List<String> resArray, List<String> resultArray);

	public native static String b(String callbackEngineAccess);

	public native static String[] a(String callbackEngineAccess, INameFilter filter);
}

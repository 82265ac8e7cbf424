/*
 * Gives callers a prefix they can append file names to directly.
 */
package com.solsanix.client.util.file;

import android.os.Environment;

public class FileFinal {

	/**
	 * 外部存储根目录，以 "/" 结尾
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/";
	}
}

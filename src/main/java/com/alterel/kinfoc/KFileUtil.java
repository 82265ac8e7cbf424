package com.alterel.kinfoc;

import java.io.File;

public class KFileUtil {
	/**
	 * Number of entries in the folder; 0 when it does not exist.
	 */
	public static long pathFileCount(String dirPath) {
		String[] names = new File(dirPath).list();
		// Subfolders count too; a path that is a file also gives 0.
		return names != null ? names.length : 0;
	}
}

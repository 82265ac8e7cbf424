package com.alterel.common;

import com.solsanix.client.app.NewsApplication;

import java.io.File;

/**
 * Where a native library can sit: the app's own copy under its files folder, and the copy the
 * system installed in the native library folder.
 */
public class LibLoadUtils {
	private final String fileName;

	public LibLoadUtils(String libName) {
		// For "foo" the file name is "libfoo.so".
		fileName = "lib" + libName + ".so";
	}

	/**
	 * Needs NewsApplication.sAppContext set; the path is built, never checked to exist.
	 */
	public String GetOwnCopySoPath() {
		return new File(NewsApplication.sAppContext.getFilesDir(), fileName).getAbsolutePath();
	}

	public String GetSystemCopySoPath() {
		return new File(NewsApplication.sAppContext.getApplicationInfo().nativeLibraryDir, fileName).getAbsolutePath();
	}
}

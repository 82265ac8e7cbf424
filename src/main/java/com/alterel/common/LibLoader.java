package com.alterel.common;

public class LibLoader {
	private static final LibLoader instance = new LibLoader();

	public static LibLoader getInstance() {
		return instance;
	}

	/**
	 * Loads lib<name>.so from the app's native library folder; throws UnsatisfiedLinkError when
	 * it is missing.
	 */
	public void loadLibrary(String name) {
		// Pass the bare name: "foo" loads libfoo.so, not "libfoo.so".
		System.loadLibrary(name);
	}
}

package com.alterel.common;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
	/**
	 * Closes a stream or reader if it is not null, ignoring any IOException.
	 */
	public static void closeSilently(Closeable c) {
		if (c != null) {
			// Only IOException is swallowed; a RuntimeException from close still propagates.
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}

package com.alterel.kinfoc;

import java.io.File;

public class KInfocUtil {
	public static boolean debugLog = false;

	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

	/**
	 * Cache sub-folder, relative to the cache dir: "infoc/<index>" for the indexes 0 to 2, and
	 * "infoc" itself for -1. Saving, counting, listing and cleaning all map a folder by its index
	 * alone, so the two flags of the callers pick no other folder.
	 */
	public static String getCacheFolder(boolean isDatabase, boolean isPriority, int index) {
		// e.g. index 1 gives "infoc/1"; any negative index gives the root.
		return index < 0 ? "infoc" : "infoc" + File.separator + index;
	}

	/**
	 * Whole days from the given time (milliseconds) to now.
	 */
	public static int getDayDiff(long time) {
		// Truncates: 36 hours ago gives 1; a time in the future gives 0 or less.
		return (int) ((System.currentTimeMillis() - time) / DAY_MILLIS);
	}
}

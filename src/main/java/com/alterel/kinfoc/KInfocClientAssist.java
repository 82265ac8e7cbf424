/*
 * Builds category=<category>&action=<action> from the two arguments, without escaping, and passes
 * it to the shared KInfocClient, returning that call's boolean.
 */
package com.alterel.kinfoc;

/**
 * Reports a category/action event into the table alterel_event.
 */
public class KInfocClientAssist {
	private static final String TABLE_NAME = "alterel_event";
	private static final KInfocClientAssist instance = new KInfocClientAssist();

	public static KInfocClientAssist getInstance() {
		return instance;
	}

	public boolean reportData(String category, String action) {
		return KInfocClient.getInstance().reportData(TABLE_NAME, "category=" + category + "&action=" + action);
	}
}

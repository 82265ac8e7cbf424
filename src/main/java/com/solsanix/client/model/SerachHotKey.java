package com.solsanix.client.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A hot search keyword.
 */
public class SerachHotKey {

	private String title;

	public String getTitle() {
		return title;
	}

	/**
	 * Parses a JSON array such as [{"title":"..."}]. A bad payload throws; SearchHotKeyHandler
	 * turns that into an empty list.
	 */
	public static List<SerachHotKey> parseNewsFromJSON(String hotKeys) {
		// The anonymous TypeToken subclass keeps the List element type, which a plain List.class
		// would lose to erasure.
		Type hotKeyType = new TypeToken<List<SerachHotKey>>() {
		}.getType();
		return new Gson().fromJson(hotKeys, hotKeyType);
	}
}

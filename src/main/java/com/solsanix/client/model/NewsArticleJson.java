package com.solsanix.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * A news list response: {"code":int,"msg":string,"data":{"news":[...],"next_show_time":long}}.
 * Code 1 means success.
 */
public class NewsArticleJson {

	private int code;
	private String msg;
	private NewsArticleJsonData data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public NewsArticleJsonData getData() {
		return data;
	}

	/**
	 * Returns null when the text is not valid JSON for this shape; the error is only printed,
	 * never thrown.
	 */
	public static NewsArticleJson parseNewsArticleFromJSON(String json) {
		NewsArticleJson result = null;
		try {
			result = new Gson().fromJson(json, NewsArticleJson.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}
}

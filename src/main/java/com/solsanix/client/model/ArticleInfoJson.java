/*
 * Gson fills the fields by name, with data parsed as one NewsArticle; the static parser returns
 * null instead of throwing on malformed text.
 */
package com.solsanix.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * An article info response: {"code":int,"msg":string,"data":{one NewsArticle}}. Code 1 means
 * success.
 */
public class ArticleInfoJson {

	private int code;
	private String msg;
	private NewsArticle data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public NewsArticle getData() {
		return data;
	}

	public static ArticleInfoJson parseArticleInfoFromJSON(String json) {
		ArticleInfoJson result = null;
		try {
			// data stays null when the JSON has no data key, whatever code says.
			result = new Gson().fromJson(json, ArticleInfoJson.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}
}

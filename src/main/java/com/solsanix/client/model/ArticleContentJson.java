/*
 * Gson fills the fields by name from the response text; parseArticleContentFromJSON returns null
 * instead of throwing when the text is malformed.
 */
package com.solsanix.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * An article content response: {"code":int,"msg":string,"data":{"news":[...]}}. Code 1 means
 * success.
 */
public class ArticleContentJson {

	private int code;
	private String msg;
	private ArticleContentJsonData data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public ArticleContentJsonData getData() {
		return data;
	}

	public static ArticleContentJson parseArticleContentFromJSON(String json) {
		ArticleContentJson result = null;
		try {
			// Null or empty input also yields null, and keys missing from the JSON leave fields at
			// 0 or null.
			result = new Gson().fromJson(json, ArticleContentJson.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}
}

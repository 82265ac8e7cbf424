/*
 * Describes one news column: its id, type, title, logo, order, status, offline flag and source
 * ids, along with four timestamps for refresh and paging. It is Serializable, and
 * parseColumnOrderFromJSON fills instances from a JSON array through Gson reflection, so the field
 * names double as JSON keys. Renaming a field breaks both the JSON mapping and compatibility with
 * previously serialized objects, since serialVersionUID stays fixed.
 */
package com.solsanix.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class NewsColumn implements Serializable {

	/**
	 * Fixed at 1, so any stored serialized form is only compatible while the field layout stays
	 * the same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Gson matches JSON keys to these field names exactly, so a key such as "newsColumnTitle"
	 * fills newsColumnTitle, and a key with no matching field is ignored.
	 */
	private int newsColumnId;
	private int newsColumnType;
	private String newsColumnTitle;
	private String newsColumnLogo;
	private int newsColumnOrderId;
	private int newsColumnStatus;
	private int newsColumnIsOffline;
	private String newsColumnSourcesId;
	/**
	 * No constructor sets the four time fields, so they start at 0 until their setters run or Gson
	 * supplies values.
	 */
	private long lastRefreshTime;
	private long lastLoadMoreTime;
	private long lastTopTime;
	private long lastBottomTime;

	public NewsColumn() {
	}

	/**
	 * Leaves newsColumnSourcesId null; use the eight-argument constructor when source ids are
	 * needed.
	 */
	public NewsColumn(int newsColumnId, int newsColumnType,
                      String newsColumnTitle, String newsColumnLogo,
                      int newsColumnOrderId, int newsColumnStatus,
                      int newsColumnIsOffline) {
		super();
		this.newsColumnId = newsColumnId;
		this.newsColumnType = newsColumnType;
		this.newsColumnTitle = newsColumnTitle;
		this.newsColumnLogo = newsColumnLogo;
		this.newsColumnOrderId = newsColumnOrderId;
		this.newsColumnStatus = newsColumnStatus;
		this.newsColumnIsOffline = newsColumnIsOffline;
	}

	public NewsColumn(int newsColumnId, int newsColumnType,
                      String newsColumnTitle, String newsColumnLogo,
                      int newsColumnOrderId, int newsColumnStatus,
                      int newsColumnIsOffline, String newsColumnSourcesId) {
		super();
		this.newsColumnId = newsColumnId;
		this.newsColumnType = newsColumnType;
		this.newsColumnTitle = newsColumnTitle;
		this.newsColumnLogo = newsColumnLogo;
		this.newsColumnOrderId = newsColumnOrderId;
		this.newsColumnStatus = newsColumnStatus;
		this.newsColumnIsOffline = newsColumnIsOffline;
		this.newsColumnSourcesId = newsColumnSourcesId;
	}

	public int getNewsColumnId() {
		return newsColumnId;
	}

	public void setNewsColumnId(int newsColumnId) {
		this.newsColumnId = newsColumnId;
	}

	public int getNewsColumnType() {
		return newsColumnType;
	}

	public void setNewsColumnType(int newsColumnType) {
		this.newsColumnType = newsColumnType;
	}

	public String getNewsColumnTitle() {
		return newsColumnTitle;
	}

	public void setNewsColumnTitle(String newsColumnTitle) {
		this.newsColumnTitle = newsColumnTitle;
	}

	public String getNewsColumnLogo() {
		return newsColumnLogo;
	}

	public void setNewsColumnLogo(String newsColumnLogo) {
		this.newsColumnLogo = newsColumnLogo;
	}

	public int getNewsColumnOrderId() {
		return newsColumnOrderId;
	}

	public void setNewsColumnOrderId(int newsColumnOrderId) {
		this.newsColumnOrderId = newsColumnOrderId;
	}

	public int getNewsColumnStatus() {
		return newsColumnStatus;
	}

	public void setNewsColumnStatus(int newsColumnStatus) {
		this.newsColumnStatus = newsColumnStatus;
	}

	public int getNewsColumnIsOffline() {
		return newsColumnIsOffline;
	}

	public void setNewsColumnIsOffline(int newsColumnIsOffline) {
		this.newsColumnIsOffline = newsColumnIsOffline;
	}

	public String getNewsColumnSourcesId() {
		return newsColumnSourcesId;
	}

	public void setNewsColumnSourcesId(String newsColumnSourcesId) {
		this.newsColumnSourcesId = newsColumnSourcesId;
	}

	public long getLastRefreshTime() {
		return lastRefreshTime;
	}

	public void setLastRefreshTime(long lastRefreshTime) {
		this.lastRefreshTime = lastRefreshTime;
	}

	public long getLastLoadMoreTime() {
		return lastLoadMoreTime;
	}

	public void setLastLoadMoreTime(long lastLoadMoreTime) {
		this.lastLoadMoreTime = lastLoadMoreTime;
	}

	public long getLastTopTime() {
		return lastTopTime;
	}

	public void setLastTopTime(long lastTopTime) {
		this.lastTopTime = lastTopTime;
	}

	public long getLastBottomTime() {
		return lastBottomTime;
	}

	public void setLastBottomTime(long lastBottomTime) {
		this.lastBottomTime = lastBottomTime;
	}

	/**
	 * Parses a JSON array into a LinkedList of columns using a TypeToken, because the element type
	 * would otherwise be lost to erasure. Malformed JSON is caught and logged, and the method then
	 * returns null, so callers must check for null before using the list.
	 */
	public static List<NewsColumn> parseColumnOrderFromJSON(String columnOrder) {
		List<NewsColumn> columnlist = null;
		try {
			Type newColumnType = new TypeToken<LinkedList<NewsColumn>>() {
			}.getType();
			Gson gson = new Gson();
			columnlist = gson.fromJson(columnOrder, newColumnType);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return columnlist;
	}
}

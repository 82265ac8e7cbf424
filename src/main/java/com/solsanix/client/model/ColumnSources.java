/*
 * Gson fills a ColumnSources from JSON keys equal to its field names, and callers can then change
 * its order, choice, name, logo and default flag through setters. parseColumnSourcesFromJSON reads
 * a JSON array into a LinkedList and returns null rather than throwing on malformed text.
 */
package com.solsanix.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * A news source of a column. Field names are the JSON keys of the channel list; isdel 1 means the
 * source is removed.
 */
public class ColumnSources {

	private int id;
	private int classid;
	private int orderid;
	private String name;
	private String logo;
	private int choose;
	private int isdel;
	private int isdefault;

	public ColumnSources() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getClassid() {
		return classid;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getChoose() {
		return choose;
	}

	public void setChoose(int choose) {
		this.choose = choose;
	}

	public int getIsdel() {
		return isdel;
	}

	public void setIsdefault(int isdefault) {
		this.isdefault = isdefault;
	}

	public static List<ColumnSources> parseColumnSourcesFromJSON(String columnSources) {
		List<ColumnSources> sourcesList = null;
		try {
			// The anonymous TypeToken subclass keeps the element type, so Gson builds
			// ColumnSources objects instead of generic maps.
			Type sourcesType = new TypeToken<LinkedList<ColumnSources>>() {
			}.getType();
			Gson gson = new Gson();
			// Null or empty input gives null, and an empty JSON array gives an empty list.
			sourcesList = gson.fromJson(columnSources, sourcesType);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return sourcesList;
	}
}

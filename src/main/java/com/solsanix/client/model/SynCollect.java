package com.solsanix.client.model;

/**
 * A collect or uncollect not yet sent to the server (a row of news_syn_collect).
 */
public class SynCollect {

	private int id;
	private String title;
	private int add_or_del;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAdd_or_del(int add_or_del) {
		this.add_or_del = add_or_del;
	}
}

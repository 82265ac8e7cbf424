package com.solsanix.client.model;

/**
 * An entry of the left slider menu (a row of silder_menu).
 */
public class SliderMenu {

	private int id;
	private String title;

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
}

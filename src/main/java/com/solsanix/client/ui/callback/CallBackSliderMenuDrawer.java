/*
 * Declares the callback the left slider drawer uses to report a day/night theme change.
 */
package com.solsanix.client.ui.callback;

public interface CallBackSliderMenuDrawer {

	/**
	 * 主题改变
	 */
	public void themeSunNightChanged();

}

/*
 * No-op listener that UtilFullscreen installs by default, so its visibility callback field starts
 * out non-null.
 */
package com.solsanix.client.util;

class FullscreenVisibilityListener implements UtilFullscreen.OnVisibilityChangeListener{
	final UtilFullscreen fullscreen;

	FullscreenVisibilityListener(UtilFullscreen fullscreen) {
		this.fullscreen = fullscreen;
	}

	@Override
	public void onVisibilityChange(boolean visible) {
	}
}

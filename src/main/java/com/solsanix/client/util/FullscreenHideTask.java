/*
 * Runnable that UtilFullscreen posts on its main-thread Handler to call hide() after a delay.
 */
package com.solsanix.client.util;

class FullscreenHideTask implements Runnable{
	final UtilFullscreen fullscreen;

	FullscreenHideTask(UtilFullscreen fullscreen) {
		this.fullscreen = fullscreen;
	}

	@Override
	public void run() {
		fullscreen.hide();
	}
}

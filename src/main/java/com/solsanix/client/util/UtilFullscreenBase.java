/*
 * Shows and hides the status bar and action bar, for the flags chosen at construction, using
 * window flags and ActionBar calls. show and hide both go through setBarsVisible, which also
 * records mVisible and notifies the listener. UtilFullscreenICS overrides show and hide but reuses
 * setBarsVisible from its system UI visibility callback.
 */
package com.solsanix.client.util;

import android.app.ActionBar;
import android.app.Activity;
import android.view.WindowManager;

/**
 * Before API 14: the status bar goes with the window's fullscreen flag, the action bar with its
 * own hide/show.
 */
class UtilFullscreenBase extends UtilFullscreen {

	UtilFullscreenBase(Activity activity, int flags) {
		super(activity, flags);
	}

	@Override
	public void setup() {
		if (checkFlag(FLAG_LAYOUT_IN_SCREEN)) {
			// FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so content
			// lays out under the bars.
			mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	@Override
	public void show() {
		setBarsVisible(true);
	}

	@Override
	public void hide() {
		setBarsVisible(false);
	}

	void setBarsVisible(boolean visible) {
		if (checkFlag(FLAG_HIDE_STATUS_BAR)) {
			if (visible) {
				mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
		ActionBar actionBar = mActivity.getActionBar();
		if (checkFlag(FLAG_HIDE_ACTION_BAR) && actionBar != null) {
			if (visible) {
				actionBar.show();
			} else {
				actionBar.hide();
			}
		}
		mVisible = visible;
		// The listener is called without a null check, so one must be set before show or hide
		// runs.
		mOnVisibilityChangeListener.onVisibilityChange(visible);
	}
}

package com.solsanix.client.util;

import android.app.Activity;
import android.view.View;

/**
 * API 16: the status bar is hidden by a system UI flag too, and the layout can stay stable under
 * the bars.
 */
class UtilFullscreenJB extends UtilFullscreenICS {

	UtilFullscreenJB(Activity activity, int flags) {
		super(activity, flags);
		if (checkFlag(FLAG_LAYOUT_IN_SCREEN)) {
			// Both layout bits stay set while shown, so the content does not move when the bars
			// come back.
			mShowFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			if (checkFlag(FLAG_HIDE_NAVIGATION_BAR)) {
				mShowFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			}
			// hide keeps show's layout bits, so toggling changes only the bars.
			mHideFlags |= mShowFlags;
		}
		if (checkFlag(FLAG_HIDE_STATUS_BAR)) {
			mHideFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			// Testing FULLSCREEN means that a status bar the user pulls back reports visible.
			mTestFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
	}
}

package com.solsanix.client.util;

import android.app.Activity;
import android.view.View;

/**
 * API 19: the navigation bar may be hidden from this level on, and immersive modes keep the bars
 * hidden while the user interacts.
 */
class UtilFullscreenKitKat extends UtilFullscreenJBMR2 {

	UtilFullscreenKitKat(Activity activity, int flags) {
		super(activity, flags);
		// The V19 flag hides the navigation bar only from this level on, separately from
		// FLAG_HIDE_NAVIGATION_BAR.
		if (checkFlag(FLAG_HIDE_NAVIGATION_BAR_V19)) {
			mHideFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			mTestFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			if (checkFlag(FLAG_LAYOUT_IN_SCREEN)) {
				mShowFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
				mHideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			}
		}
		// STICKY wins when both are set. Immersion lives only in the hide bits, so show drops it.
		if (checkFlag(FLAG_IMMERSIVE_STICKY)) {
			mHideFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else if (checkFlag(FLAG_IMMERSIVE)) {
			mHideFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
		}
	}
}

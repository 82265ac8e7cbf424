package com.solsanix.client.util;

import android.app.Activity;

/**
 * API 18 adds no system UI flags; it behaves as API 16.
 */
class UtilFullscreenJBMR2 extends UtilFullscreenJB {

	UtilFullscreenJBMR2(Activity activity, int flags) {
		// All the flags come from UtilFullscreenJB's constructor.
		super(activity, flags);
	}
}

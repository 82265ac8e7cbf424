/*
 * Scales a dp value by the display density of the context's resources.
 */
package com.solsanix.client.util;

import android.content.Context;

public class WindowWH {

	/**
	 * Density-independent pixels to pixels, rounded.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The +0.5 before truncation rounds: 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
		return (int) (dpValue * scale + 0.5f);
	}
}

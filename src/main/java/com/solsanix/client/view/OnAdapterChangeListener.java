/*
 * Callback interface that receives the old and the new PagerAdapter in one call.
 */
package com.solsanix.client.view;

import android.support.v4.view.PagerAdapter;

interface OnAdapterChangeListener{
	void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}

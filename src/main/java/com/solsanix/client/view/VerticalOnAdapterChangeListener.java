/*
 * Callback interface that receives the old and the new VerticalPagerAdapter in one call.
 */
package com.solsanix.client.view;

interface VerticalOnAdapterChangeListener{
	void onAdapterChanged(VerticalPagerAdapter oldAdapter, VerticalPagerAdapter newAdapter);
}

/*
 * At the end of the splash animation, this starts the start-image download, opens ActivityMain,
 * starts syncing collected news and closes the splash screen.
 */
package com.solsanix.client.ui;

import android.content.Intent;
import android.view.animation.Animation;

import com.solsanix.client.logic.CollectNewsHelper;
import com.solsanix.client.logic.StartImageHelper;

class StartLogoAnimationListener implements Animation.AnimationListener {
	final ActivityStartLogo activity;

	StartLogoAnimationListener(ActivityStartLogo activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		StartImageHelper.downStarImage(activity);
		final Intent intent = new Intent(activity, ActivityMain.class);
		// If ActivityMain is already in the task, the activities above it are cleared instead of
		// stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		new CollectNewsHelper().sysnCollectNews(activity);
		// Finishing the splash means back from the main screen does not return to the logo.
		activity.finish();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}

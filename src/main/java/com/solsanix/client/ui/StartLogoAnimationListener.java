package com.solsanix.client.ui;

import android.content.Intent;
import android.view.animation.Animation;

import com.solsanix.client.logic.CollectNewsHelper;
import com.solsanix.client.logic.StartImageHelper;

class StartLogoAnimationListener implements Animation.AnimationListener {
	final ActivityStartLogo asl;

	StartLogoAnimationListener(ActivityStartLogo activitystartlogo) {
		asl = activitystartlogo;
	}

	public void onAnimationEnd(Animation animation) {
		StartImageHelper.downStarImage(asl);
		final Intent intent = new Intent(asl, ActivityMain.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		asl.startActivity(intent);
		new CollectNewsHelper().sysnCollectNews(asl);
		asl.finish();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}

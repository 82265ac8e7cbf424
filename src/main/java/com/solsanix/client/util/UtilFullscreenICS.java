package com.solsanix.client.util;

import android.app.Activity;
import android.view.View;

/**
 * API 14: the navigation bar can be hidden and the system bars dimmed through the decor view's
 * system UI visibility. The bars follow its changes, also when the user brings them back.
 */
class UtilFullscreenICS extends UtilFullscreenBase implements View.OnSystemUiVisibilityChangeListener {

	protected int mShowFlags;
	protected int mHideFlags;
	// Bits of the visibility that mean "hidden"
	protected int mTestFlags;

	UtilFullscreenICS(Activity activity, int flags) {
		super(activity, flags);
		// show sets only these bits, so it clears every hide bit. Subclasses add layout bits to
		// both sets.
		mShowFlags = View.SYSTEM_UI_FLAG_VISIBLE;
		mHideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
		// LOW_PROFILE only dims the bars. Dimmed still counts as hidden.
		mTestFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
		if (checkFlag(FLAG_HIDE_NAVIGATION_BAR)) {
			mHideFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			mTestFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
	}

	@Override
	public void setup() {
		super.setup();
		// Bar state is reported only through this listener, so setup must run before show or hide.
		mActivity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
	}

	@Override
	public void show() {
		// This does not call setBarsVisible directly. The state follows through
		// onSystemUiVisibilityChange.
		mActivity.getWindow().getDecorView().setSystemUiVisibility(mShowFlags);
	}

	@Override
	public void hide() {
		mActivity.getWindow().getDecorView().setSystemUiVisibility(mHideFlags);
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// The bars are visible only when none of the test bits are set. A visibility of
		// LOW_PROFILE alone reports hidden.
		setBarsVisible((visibility & mTestFlags) == 0);
	}
}

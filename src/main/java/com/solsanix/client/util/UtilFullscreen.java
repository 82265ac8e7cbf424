/*
 * Base for hiding and showing system UI in an activity; getInstance picks a subclass for the
 * running API level. Callers pass a bitmask of the FLAG_ constants, which subclasses test with
 * checkFlag, and drive visibility through show, hide and toggle. The delayed forms all go through
 * one FullscreenHideTask posted on a main-looper Handler, so at most one delayed hide is pending
 * from this class at a time.
 */
package com.solsanix.client.util;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public abstract class UtilFullscreen {
	
	// Recommended flags for layout
	public static final int FLAG_LAYOUT_IN_SCREEN = 0x01;
	
	// Recommended flags to hide components
	public static final int FLAG_HIDE_STATUS_BAR = 0x02;
	public static final int FLAG_HIDE_ACTION_BAR = 0x04;
	
	// Flag to alter the system ui visibility
	public static final int FLAG_DIM_SYSTEM_BAR = 0x08;
	public static final int FLAG_HIDE_NAVIGATION_BAR = 0x10;
	public static final int FLAG_HIDE_NAVIGATION_BAR_V19 = 0x20;
	
	public static final int FLAG_IMMERSIVE = 0x40;
	public static final int FLAG_IMMERSIVE_STICKY = 0x80;
	
	public interface OnVisibilityChangeListener {
		public void onVisibilityChange(boolean visible);
	}
	
	// Implementation
	protected Activity mActivity;
	protected int mFlags;
	protected boolean mVisible;
	protected OnVisibilityChangeListener mOnVisibilityChangeListener;
	protected Handler mMainHandler;
	protected Runnable mHideRunnable;
	
	UtilFullscreen(Activity activity, int flags) {
		mActivity = activity;
		mFlags = flags;
		// The UI is taken as visible at the start, so the first toggle hides it.
		mVisible = true;
		mMainHandler = new Handler(Looper.getMainLooper());
		mHideRunnable = new FullscreenHideTask(this);
		
		mOnVisibilityChangeListener = new FullscreenVisibilityListener(this);
	}
	
	// Picks the implementation matching the running API level
	public static UtilFullscreen getInstance(Activity activity, int flags) {	
		// The levels are checked from the oldest upward, so each subclass covers the range up to
		// the next threshold, and KitKat and later all get UtilFullscreenKitKat.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return new UtilFullscreenBase(activity, flags);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			return new UtilFullscreenICS(activity, flags);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return new UtilFullscreenJB(activity, flags);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return new UtilFullscreenJBMR2(activity, flags);
		}
		
		return new UtilFullscreenKitKat(activity, flags);
	}

	public abstract void setup();
	public abstract void show();
	public abstract void hide();
	
	public void show(long delay) {
		if (!isVisible()) {
			show();
		}
		
		hide(delay);
	}
	
	public void hide(long delay) {
		// Removing first means a new call restarts the countdown rather than queueing a second
		// hide.
		mMainHandler.removeCallbacks(mHideRunnable);
		mMainHandler.postDelayed(mHideRunnable, delay);
	}
	
	public boolean isVisible() {
		return mVisible;
	}
	
	public void toggle() {
		if (isVisible()) {
			hide();
		} else {
			show();
		}
	}
	
	public void toggle(long delay) {
		if (isVisible()) {
			// hide(0) still posts through the handler, so the hide runs on a later pass of the
			// main loop, not during this call.
			hide(0);
		} else {
			show(delay);
		}
	}
	
	public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
		if (listener == null) {
			return;
		}
		
		mOnVisibilityChangeListener = listener;
	}
	
	protected boolean checkFlag(int flag) {
		// For example, FLAG_HIDE_STATUS_BAR | FLAG_IMMERSIVE is 0x42, so checkFlag(FLAG_IMMERSIVE)
		// is true and checkFlag(FLAG_HIDE_ACTION_BAR) is false.
		return (mFlags & flag) != 0;
	}
}

/*
 * Base for the app's activities. It sets the day or night theme from settings, registers each
 * instance with NewsApplication and forwards analytics session calls. A static count of started
 * activities tracks when the app comes to the foreground and when it leaves. The first start
 * records the app start time. The last stop reports a quit with status APP_EXIT_ABNORMAL unless
 * mAppIsExitNormal is true. Subclasses supply the two theme resources, and Up navigation behaves
 * like back.
 */
package com.solsanix.client.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.alterel.report.BaseTracerImpl;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.NewsArticleDBHelper;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.logic.AppConfig;
import com.solsanix.client.util.MLog;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Locale;

public abstract class BaseActivity extends ActionBarActivity {
	protected NewsApplication mNewsApplication;
	// 应用程序正常退出
	public static final int APP_EXIT_NORMAL = 1;
	// 应用程序异常退出
	public static final int APP_EXIT_ABNORMAL = 2;
	protected boolean mAppIsExitNormal = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs inside super.onCreate of every subclass, before the subclass calls setContentView,
		// so the chosen style applies to the inflated layout.
		applyTheme();
		mNewsApplication = (NewsApplication) getApplication();
		mNewsApplication.addActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Shared count of started activities across the whole app. For example, A starts (1), then
		// B starts (2), then A stops (1): only the first start saves the start time and no quit is
		// reported.
		NewsApplication.mIsAPPExitCount = NewsApplication.mIsAPPExitCount + 1;
		if (NewsApplication.mIsAPPExitCount == 1) {
			// 应用程序启动
			MLog.i(this.getClass().getSimpleName(), "saveAppStartTime");
			AppConfig.saveAppStartTime();
		}
		// Runs on every start, not only the first.
		AppConfig.initUdid(BaseActivity.this, false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		NewsApplication.mIsAPPExitCount = NewsApplication.mIsAPPExitCount - 1;
		// Zero means no activity of the app is started any more, so this is treated as the app
		// leaving the foreground.
		if (NewsApplication.mIsAPPExitCount == 0) {
			MLog.i(this.getClass().getSimpleName(), "infocQuit()");
			if (!mAppIsExitNormal)
				infocQuit(APP_EXIT_ABNORMAL);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up is routed through onBackPressed, so subclasses that override back, such as the
		// WebView login screen, get the same behaviour for Up.
		onBackPressed();
		return true;
	}

	@Override
	public boolean onNavigateUp() {
		return onSupportNavigateUp();
	}

	/**
	 * 设置白天或者黑夜主题
	 */
	private void applyTheme() {
		boolean isNightTheme = SettingDBHelper.getIsNightTheme();
		if (isNightTheme)
			setTheme(getNightTheme());
		else
			setTheme(getDayTheme());
	}

	protected abstract int getDayTheme();

	protected abstract int getNightTheme();

	/**
	 * 应用程序退出的统计(在应用程序退出时调用)
	 */
	protected void infocQuit(int appExitType) {
		try {
			// Current time in whole seconds, cast to int for each reported value.
			long quitTime = Calendar.getInstance(Locale.getDefault())
					.getTimeInMillis() / 1000;
			// utime is quitTime minus the saved start time. For example, a quitTime of 1000 and a
			// start time of 400 report 600.
			new BaseTracerImpl("solsanix_quit")
					.setV("qtime", (int) quitTime)
					.setV("status", appExitType)
					.setV("utime",
							(int) (quitTime - AppConfig.getAppStartTime()))
					.report();
			MLog.i("solsanix_quit::>>",
					"qtime::" + (int) quitTime + ">>" + "status:"
							+ appExitType + ">>"
							+ "utime:"
							+ (int) (quitTime - AppConfig.getAppStartTime()));
			// Runs only after the report succeeds; any exception before it skips clearing, and the
			// catch only logs it.
			clearRefreshData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clearRefreshData() {
		NewsArticleDBHelper mNewsArticleDBHelper = new NewsArticleDBHelper();
		// The same cid -1 is passed for both the stored articles and the refresh time.
		mNewsArticleDBHelper.deleteDateByCid(-1);
		NewsArticleDBHelper.removeRefreshTime(-1);// 清空刷新时间
	}
}

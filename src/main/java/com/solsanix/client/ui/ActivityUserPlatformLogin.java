/*
 * Shows a third-party login page in a WebView and returns the logged-in user to the activity that
 * started this one. The page URL comes from the KEY_LOGIN_PLATFORM_URL extra, so initIntentData
 * must run before initWebView. The page's script calls GetUserLoginInfo through the bridge named
 * "qqorsinalogin". That method accepts the call only when pageUrl has the same host as
 * platformUrl, then sets RESULT_OK with a UserInfo extra, or a null extra, and finishes. pageUrl
 * is written by the WebViewClient on the UI thread and read by bridge calls, which WebView makes
 * on another thread.
 */
package com.solsanix.client.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.solsanix.client.R;
import com.solsanix.client.model.HttpUrls;
import com.solsanix.client.model.UserInfo;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.ViewFinder;
import com.solsanix.client.view.webview.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

public class ActivityUserPlatformLogin extends BaseActivity {
	public static final String KEY_LOGIN_PLATFORM_URL = "platform_url";

	private String platformUrl;
	// The page the WebView shows; the bridge takes a login only from the login site's own pages.
	private volatile String pageUrl;
	private ProgressWebView mWebView;
	private LinearLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_platform_login);
		// Must come first because initWebView reads platformUrl to decide what to load and which
		// host to accept.
		initIntentData();
		initWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		container = (LinearLayout) ViewFinder.getView(this,
				R.id.activity_user_platform_login);
		mWebView = new ProgressWebView(this, null);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setBlockNetworkImage(false);

		// Page JavaScript reaches the inner class under this name; GetUserLoginInfo is its only
		// method and is callable because of @JavascriptInterface.
		mWebView.addJavascriptInterface(new loginByQQOrSina(this),
				"qqorsinalogin");
		mWebView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Records each page as it begins loading, so a bridge call is checked against the
				// page that is current at that moment.
				pageUrl = url;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every followed link in this same WebView instead of handing it to another
				// app; returning true tells WebView the navigation has been handled.
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long length) {
				if (null != url && url.startsWith("http://")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					startActivity(intent);
				}
			}
		});
		// With a null or empty extra nothing is loaded, and the WebView is still added but stays
		// blank.
		if (!TextUtils.isEmpty(platformUrl)) {
			// pageUrl is set before loadUrl so that a bridge call arriving before the first
			// onPageStarted still has a host to compare.
			pageUrl = platformUrl;
			mWebView.loadUrl(platformUrl);
		}
		container.addView(mWebView);
	}

	// QQ|SINA平台登录处理
	class loginByQQOrSina {
		loginByQQOrSina(ActivityUserPlatformLogin mWebPhpLogin) {
		}

		@JavascriptInterface
		public void GetUserLoginInfo(String users_Name, String users_id,
				String users_auth, String users_auth_type) {
			// A call from a page on another host returns silently, setting no result and leaving
			// the activity open.
			if (!isLoginSitePage(pageUrl))
				return;
			// The intent only carries the result extras for setResult; it is never started.
			Intent intent = new Intent(ActivityUserPlatformLogin.this,
					ActivityUserPlatformLogin.class);
			try {
				// If any of the four values is empty, the result is still RESULT_OK, but the
				// "loginUserInfo" extra is null, so the caller must check it.
				if (TextUtils.isEmpty(users_Name) || TextUtils.isEmpty(users_id)
						|| TextUtils.isEmpty(users_auth)
						|| TextUtils.isEmpty(users_auth_type)) {
					intent.putExtra("loginUserInfo", (Parcelable) null);
				} else {
					final UserInfo loginUserInfo = new UserInfo();
					loginUserInfo.setUser_Name(users_Name);
					loginUserInfo.setUser_UUID(users_auth);
					loginUserInfo.setUser_Id(users_id);
					loginUserInfo.setUser_AvatarURL(HttpUrls
							.getUserIconUrl(Integer.parseInt(users_id)));
					loginUserInfo.setUser_Platform_Name(users_auth_type);
					MLog.i("GetUserLoginInfo:", users_Name + "::" + users_id
							+ "::" + users_auth_type);
					intent.putExtra("loginUserInfo", loginUserInfo);
				}
				setResult(RESULT_OK, intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Whether the url is a page of the login site, the host of the platform url. */
	private boolean isLoginSitePage(String url) {
		String host = url == null ? null : Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(platformUrl).getHost());
	}

	private void initIntentData() {
		platformUrl = getIntent().getStringExtra(KEY_LOGIN_PLATFORM_URL);
	}

	@Override
	public void onBackPressed() {
		// Back first walks back through the WebView's page history and closes the activity only
		// when there is no earlier page.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	protected void onDestroy() {
		// WebView resources are released before super.onDestroy. clearCache(true) also removes the
		// cache files on disk. Both fields are nulled afterwards so later callbacks cannot reach
		// the destroyed views.
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroyDrawingCache();
			mWebView.clearCache(true);
			mWebView.clearHistory();
			mWebView.loadUrl("about:blank");
			mWebView.destroy();
			mWebView = null;
		}
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
		super.onDestroy();
	}

	@Override
	protected int getDayTheme() {
		return R.style.ThemeActivityUserPlatformLogin_Day;
	}

	@Override
	protected int getNightTheme() {
		return R.style.ThemeActivityUserPlatformLogin_Night;
	}
}

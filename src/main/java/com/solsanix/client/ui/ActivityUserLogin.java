/*
 * Logs the user in, either with name and password or through QQ or Sina Weibo. The form is sent
 * through UserHelper.getUserInfo, and its answer goes to UserInfoCallback. A platform button opens
 * ActivityUserPlatformLogin for a result, and a successful result carries the UserInfo as a
 * parcelable. Both ways end in onLoginSuccess. That method stores the user, starts the collection
 * sync and closes the screen.
 */
package com.solsanix.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanix.client.R;
import com.solsanix.client.db.UserInfoDBHelper;
import com.solsanix.client.logic.CollectNewsHelper;
import com.solsanix.client.logic.UserHelper;
import com.solsanix.client.model.HttpUrls;
import com.solsanix.client.model.UserInfo;
import com.solsanix.client.util.ViewFinder;

/**
 * 登录: 账号密码, 或 QQ / 新浪微博
 */
public class ActivityUserLogin extends BaseActivity implements View.OnClickListener {
	/**
	 * Marks results from the platform login screen in onActivityResult.
	 */
	private static final int REQUESTCODE_PLATFORM_LOGIN = 1;

	private EditText nameEditText;
	private EditText pwdEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		nameEditText = (EditText) ViewFinder.getView(this, R.id.user_login_name);
		pwdEditText = (EditText) ViewFinder.getView(this, R.id.user_login_pwd);
		ViewFinder.getView(this, R.id.user_login_submit).setOnClickListener(this);
		ViewFinder.getView(this, R.id.user_login_qq).setOnClickListener(this);
		ViewFinder.getView(this, R.id.user_login_sina).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The switch dispatches on view id, so each registered button gets its own action.
		switch (v.getId()) {
		case R.id.user_login_submit:
			login();
			break;
		case R.id.user_login_qq:
			startPlatformLogin(HttpUrls.USER_LOGIN_QQ_URL);
			break;
		case R.id.user_login_sina:
			startPlatformLogin(HttpUrls.USER_LOGIN_SINA_URL);
			break;
		}
	}

	private void login() {
		// The name is trimmed but the password is not, so spaces in a password are kept.
		String name = nameEditText.getText().toString().trim();
		String pwd = pwdEditText.getText().toString();
		// An empty name or password stops the request and shows a toast instead.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
			showLoginError(getString(R.string.user_login_empty));
			return;
		}
		// 密码原样交给UserHelper, 由它计算skey
		UserInfo userInfo = new UserInfo();
		userInfo.setUser_Name(name);
		userInfo.setUser_Pwd(pwd);
		// The result arrives later in UserInfoCallback, which holds this activity.
		UserHelper.getUserInfo(this, userInfo, new UserInfoCallback(this));
	}

	private void startPlatformLogin(String url) {
		Intent intent = new Intent(this, ActivityUserPlatformLogin.class);
		// The chosen platform's login URL is passed to the platform screen as an extra.
		intent.putExtra(ActivityUserPlatformLogin.KEY_LOGIN_PLATFORM_URL, url);
		startActivityForResult(intent, REQUESTCODE_PLATFORM_LOGIN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from other requests, and a cancelled platform login, are ignored.
		if (requestCode == REQUESTCODE_PLATFORM_LOGIN && resultCode == RESULT_OK) {
			UserInfo userInfo = data.getParcelableExtra("loginUserInfo");
			// A result that holds no user leaves the screen open.
			if (userInfo != null)
				onLoginSuccess(userInfo);
		}
	}

	/**
	 * 保存登录用户, 同步收藏后关闭
	 */
	void onLoginSuccess(UserInfo userInfo) {
		// The user is stored before the sync starts, and the screen finishes right after that
		// without waiting for the sync.
		UserInfoDBHelper.saveLoginUser(userInfo);
		new CollectNewsHelper().synCollectNews(this, new SynCollectNewsCallback(this));
		finish();
	}

	void showLoginError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected int getDayTheme() {
		return R.style.ThemeActivityUserLogin_Day;
	}

	@Override
	protected int getNightTheme() {
		return R.style.ThemeActivityUserLogin_Night;
	}
}

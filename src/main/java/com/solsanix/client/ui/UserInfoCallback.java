package com.solsanix.client.ui;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.logic.UserHelper;
import com.solsanix.client.model.UserInfo;

class UserInfoCallback implements UserHelper.GetUserInfo {
	final ActivityUserLogin aul;

	UserInfoCallback(ActivityUserLogin activityuserlogin) {
		aul = activityuserlogin;
	}

	@Override
	public void onSuccess(int statusCode, UserInfo userInfo) {
		if (statusCode == 200) {
			aul.onLoginSuccess(userInfo);
		} else {
			aul.showLoginError(NewsApplication.sAppContext
					.getResources().getString(R.string.user_password_error));
		}
	}

	@Override
	public void onFailure() {
		aul.showLoginError(NewsApplication.sAppContext
				.getResources().getString(R.string.error_connection_timeout));
	}

}

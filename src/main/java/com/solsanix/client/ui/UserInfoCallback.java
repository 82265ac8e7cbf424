/*
 * Passes a login result to ActivityUserLogin. Status 200 hands the user to onLoginSuccess, any
 * other status shows the wrong-password text, and a failed request shows the connection-timeout
 * text.
 */
package com.solsanix.client.ui;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.logic.UserHelper;
import com.solsanix.client.model.UserInfo;

class UserInfoCallback implements UserHelper.GetUserInfo {
	final ActivityUserLogin activity;

	UserInfoCallback(ActivityUserLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, UserInfo userInfo) {
		if (statusCode == 200) {
			activity.onLoginSuccess(userInfo);
		} else {
			// Every non-200 status is shown as a wrong password, whatever the actual code; the
			// text comes from the application context.
			activity.showLoginError(NewsApplication.sAppContext
					.getResources().getString(R.string.user_password_error));
		}
	}

	@Override
	public void onFailure() {
		activity.showLoginError(NewsApplication.sAppContext
				.getResources().getString(R.string.error_connection_timeout));
	}

}

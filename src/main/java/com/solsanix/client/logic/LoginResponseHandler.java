/*
 * Interprets the login reply, a plain integer body, and reports it through the static
 * UserHelper.callback. A positive number becomes the user id and avatar URL on the given UserInfo,
 * and onSuccess is called with the real status. Zero, negative, non-numeric or missing bodies
 * still go to onSuccess, but with status 0, so listeners must check the status and not only which
 * method ran. HTTP failures call onFailure.
 */
package com.solsanix.client.logic;

import com.solsanix.client.model.HttpUrls;
import com.solsanix.client.model.UserInfo;
import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class LoginResponseHandler extends AsyncHttpResponseHandler {

    final UserInfo userInfo;

    LoginResponseHandler(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        UserHelper.callback.onFailure();
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (responseBody != null) {
            MLog.i("登录返回值：：", new String(responseBody));
            int i = 0;
            try {
                String str = new String(responseBody);
                // For example, "42" gives id "42" and the avatar URL from getUserIconUrl(42). "0"
                // or "-5" give onSuccess(0, ...). "abc" or " 42" throw NumberFormatException and
                // also give onSuccess(0, ...).
                i = Integer.parseInt(str);
                // A positive response is the new user id
                if (i > 0) {
                    this.userInfo.setUser_Id(str);
                    this.userInfo.setUser_AvatarURL(HttpUrls
                            .getUserIconUrl(Integer.parseInt(str)));
                    UserHelper.callback.onSuccess(statusCode, this.userInfo);
                    return;
                }

                // userInfo is passed unchanged, without an id or avatar.
                UserHelper.callback.onSuccess(0, this.userInfo);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                UserHelper.callback.onSuccess(0, this.userInfo);
                return;
            }
        } else {
            UserHelper.callback.onSuccess(0, this.userInfo);
            MLog.i("登录返回值：：", "error");
        }
    }
}

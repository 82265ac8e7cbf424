/*
 * Stores the count of replies to the user's comments in a static application field, parsed from
 * the response body as an integer.
 */
package com.solsanix.client.logic;

import android.text.TextUtils;

import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.util.MLog;

class ReplyMyCommentsNumCallback implements MyCommentsHelper.GetMyComments {

	final MyCommentsHelper myCommentsHelper;
	ReplyMyCommentsNumCallback(MyCommentsHelper myCommentsHelper) {
		this.myCommentsHelper = myCommentsHelper;
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		try {
			// Only a 200 status with a non-empty body changes the count; any other success status
			// leaves the previous value in place.
			if(statusCode==200&&!TextUtils.isEmpty(response)){
				NewsApplication.mReplyMyCommentsNum = Integer.parseInt(response);
				MLog.i("getReplyMyCommentsNum::::", NewsApplication.mReplyMyCommentsNum+"");
			}
		} catch (NumberFormatException e) {
			// A body that is not an integer, for example "abc", resets the count to 0 rather than
			// keeping the old value.
			NewsApplication.mReplyMyCommentsNum = 0;
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode) {
		// Any failure also resets the count to 0.
		NewsApplication.mReplyMyCommentsNum = 0;
	}
}

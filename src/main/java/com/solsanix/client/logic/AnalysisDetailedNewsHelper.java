/*
 * Turns the time a user spends on an article page into implicit feedback posted to the server.
 * onPageStart stores the current epoch milliseconds in the default shared preferences. onPageEnd
 * reads that value back, turns the difference into whole seconds and calls submitLikeTheNews with
 * like for stays over 20 seconds or dislike for stays under 5. Stays of 5 to 20 seconds send
 * nothing. The calls must come in start-then-end order, and because the start time sits under one
 * shared key, the latest onPageStart wins.
 */
package com.solsanix.client.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.solsanix.client.db.UserInfoDBHelper;
import com.solsanix.client.model.NewsArticle;
import com.solsanix.client.model.UserInfo;
import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.Locale;

public class AnalysisDetailedNewsHelper {
	public static final int LIKE_NEWS = 1;
	public static final int UNLIKE_NEWS = 0;
	public static final String PAGE_START_DATE = "page_start_date";

	public static final int UNLIKE_NEWS_GATE_VALUE = 5;
	public static final int LIKE_NEWS_GATE_VALUE = 20;

	public static void onPageStart(Context context) {
		try {
			long mStartTime = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor mSP = sp.edit();
			mSP.putLong(PAGE_START_DATE, mStartTime);
			// commit writes synchronously on the calling thread, whereas the other helpers here
			// use apply.
			mSP.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据页面停留时间提交喜欢或不喜欢
	 * @param context
	 * @param article
	 * @param classid 类别
	 */
	public static void onPageEnd(Context context, NewsArticle article, int classid) {
		try {
			long mEndTime = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			long mStartTime = sp.getLong(PAGE_START_DATE, 0);
			// Integer division truncates: 20999 ms gives 20 and sends nothing, 21000 ms gives 21
			// and sends a like, and 4999 ms gives 4 and sends a dislike. If no start was ever
			// stored, the default 0 makes the gap the whole epoch time, which counts as a like.
			if ((mEndTime - mStartTime) / 1000 > LIKE_NEWS_GATE_VALUE) {
				if (article != null)
					AnalysisDetailedNewsHelper.submitLikeTheNews(context, article, classid, true);
			} else if ((mEndTime - mStartTime) / 1000 < UNLIKE_NEWS_GATE_VALUE) {
				if (article != null)
					AnalysisDetailedNewsHelper.submitLikeTheNews(context, article, classid, false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 非常喜欢或非常不喜欢新闻
	 * @param context
	 * @param article
	 * @param classid
	 * @param isLike
	 * @return
	 */
	public static RequestHandle submitLikeTheNews(Context context, NewsArticle article, int classid, boolean isLike) {
		// Any exception, including the one a null article causes, is caught and logged, and the
		// method then returns null instead of a handle.
		RequestHandle requestHandle = null;
		try {

			RequestParams params = new RequestParams();
			params.put("nid",article.getArticle_id());
			params.put("classid",classid);
			params.put("sourcesurl",article.getArticle_url());
			if (isLike) {
				params.put("like", 1);
			} else {
				params.put("like", 0);
			}
			params.put("device_id", DeviceInfoUtils.getIMEI());
			// ac 网络类型
			if (DeviceInfoUtils.IsWifi()) {
				params.put("ac", "wifi");
			} else {
				params.put("ac", "wap");
			}
			// device_platform 操作系统名
			params.put("device_platform", "android");
			// device_type 机型
			params.put("device_type", DeviceInfoUtils.getBrand() + " " + DeviceInfoUtils.getMobileModel());
			// os_api api版本号
			params.put("os_api",  "" + DeviceInfoUtils.getFrimWareVersionNumber());
			// os_version 系统版本号
			params.put("os_version", "" + DeviceInfoUtils.getSDKVersionNumber());
			UserInfo user = UserInfoDBHelper.getUser();
			if(user != null && !TextUtils.isEmpty(user.getUser_UUID().toString().trim()))
			        params.add("uuid",user.getUser_UUID()); 
			requestHandle = AsyncHttpRequestClient.post("http://api.newsapp.example/api/NewsFeedback.ashx", params, new NetErrorHandler());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestHandle;
	}
}

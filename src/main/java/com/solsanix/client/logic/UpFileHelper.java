/*
 * Sends a feedback form as an async POST: device and app identifiers, the last article id, mail,
 * text, and up to three attached files. The caller's callback is stored in a static field before
 * the request is built, and the request handle is returned, or null when building the request
 * threw.
 */
package com.solsanix.client.logic;

import android.content.Context;

import com.solsanix.client.db.SharedPreferencesHelper;
import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class UpFileHelper {

	/**
	 * Shared by all calls, so each call replaces the callback of the one before.
	 */
	static UpFiles callback;
	
	public static RequestHandle PostUpFile(Context context, String text, String mail, int lid, String path1, String path2, String path3,UpFiles cb){
		callback = cb;
		String url = "http://news-api.example/api/1/user/feedback";
		RequestParams params = new RequestParams();
		RequestHandle rHandle = null;
		try {
			//加入公共参数
			params.put("xaid", DeviceInfoUtils.getAndroidId());
			params.put("udid", AppConfig.getUdid());
			params.put("sign", AppConfig.getSign());
			//加入自定义参数
			params.put("Last_article_id", lid);
			params.put("mail", mail);
			params.put("text", text);
			// A null, empty or whitespace-only path is skipped, so any of the three files may be
			// left out.
			if(path1!=null&&!path1.trim().equals(""))
			params.put("File1", new File(path1));
			if(path2!=null&&!path2.trim().equals(""))
			params.put("File2", new File(path2));
			if(path3!=null&&!path3.trim().equals(""))
			params.put("File3", new File(path3));
			
			MLog.i("_RequestParams",params.toString());
			// The request goes out only after every part was added; a throw above means nothing is
			// sent.
			rHandle = AsyncHttpRequestClient.post(url, params, new UpFileResponseHandler());
		} catch (Exception e) {
			e.printStackTrace();
			// A failure while building the request records 0 as the post-file flag, and null is
			// returned.
			SharedPreferencesHelper.savePostFileSuccessFlag(0);
		}
		return rHandle;	
	}

	/**
	 * Callback contract for feedback results: a code with the response text on success, and
	 * nothing on failure.
	 */
	public interface UpFiles {
		
		void onSuccess(int code,String responsetext);
		
		void onFailure();
	}
	
}

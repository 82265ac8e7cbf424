/*
 * Sends a login check as an async POST. It carries device and app identifiers, the user name and
 * password URL-encoded in gb2312, and a key derived from them by chained MD5 hashing. The reply
 * goes to a LoginResponseHandler built with the same UserInfo. If building the request throws, the
 * stored callback gets onSuccess with code 0 and the unchanged UserInfo, and null is returned.
 */
package com.solsanix.client.logic;

import android.content.Context;

import com.solsanix.client.model.UserInfo;
import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.encrypt.MD5Util;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;

public class UserHelper {

	/**
	 * Static, so a second login call replaces the callback of the first.
	 */
	static GetUserInfo callback;
	
	public static RequestHandle getUserInfo(Context context, UserInfo userinfo , GetUserInfo cb){
		callback = cb;
		String url = "http://passport.example/comments/FastCheck_Login.aspx";
		RequestParams params = new RequestParams();
		RequestHandle rHandle = null;
		try {
			//加入公共参数
			params.put("xaid", DeviceInfoUtils.getAndroidId());
			params.put("udid", AppConfig.getUdid());
			params.put("sign", AppConfig.getSign());
			//加入自定义参数
			params.put("username", URLEncoder.encode(userinfo.getUser_Name(),"gb2312"));
			params.put("password", URLEncoder.encode(userinfo.getUser_Pwd(),"gb2312"));
			// If each digest string has 32 characters, the second hash covers its first 27, the
			// third covers characters 5 through 31, and the last step keeps the 26 characters from
			// index 6 on.
			String sKey = MD5Util.getMD5String(userinfo.getUser_Name()+userinfo.getUser_Pwd());
			sKey = MD5Util.getMD5String(sKey.substring(0,sKey.length()-5));
			sKey = MD5Util.getMD5String(sKey.substring(5,sKey.length()));
			sKey = sKey.substring(6,sKey.length());
			params.put("skey", sKey);
			
			rHandle = AsyncHttpRequestClient.post(url, params, new LoginResponseHandler(userinfo));
		} catch (Exception e) {
			e.printStackTrace();
			// A build failure is reported through onSuccess with code 0, not through onFailure.
			callback.onSuccess(0, userinfo);
		}
		return rHandle;	
	}

	public interface GetUserInfo {
		
		void onSuccess(int code, UserInfo userinfo);
		
		void onFailure();
	}
	
}

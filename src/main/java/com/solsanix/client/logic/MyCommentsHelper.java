/*
 * Fetches the logged-in user's own comments, their inbox of replies, and the unread reply count,
 * and can reset that count. getMyComments maps a numeric type to the server's act value. The count
 * and reset methods are thin wrappers that call it with types 10 and 11 and minrid "0".
 * getMyCommentsNext sends the same form synchronously through the Apache HttpClient to page back
 * through types 0 and 1. Each asynchronous call replaces the stored callback.
 */
package com.solsanix.client.logic;

import com.solsanix.client.db.UserInfoDBHelper;
import com.solsanix.client.model.UserInfo;
import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.encrypt.EscapeUnescape;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.solsanix.client.util.http.SyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class MyCommentsHelper {
	/**
	 * 获取默认评论消息
	 */
	public void getReplyMyCommentsNum(){
		// When no user is logged in, nothing is sent and no handle is produced.
		if (UserInfoDBHelper.isLogined()) {
			getCommentsReplyNums(new ReplyMyCommentsNumCallback(this));
		}
	}
	
	String text = "";
	
	MyCommentsHelper.GetMyComments callback;
	
	/**
	 * Log tag used for the request dump in getMyComments.
	 */
	private final static String tag = MyCommentsHelper.class.getSimpleName();
	
	public interface GetMyComments{
		public void onFailure(int statusCode); 
		public void onSuccess(int statusCode, String content);
	}
	
	public MyCommentsHelper(){}
	
	
	/**
	 * 获取消息提醒
	 * @param call
	 * @return
	 */
	public RequestHandle getCommentsReplyNums(MyCommentsHelper.GetMyComments call){
		// Type 10 with minrid "0" asks only for the reply count, not a page of comments.
		RequestHandle resp = getMyComments(10, "0", call);
		return resp;
	}
	
	/**
	 * 强制重置未读消息
	 * @param call
	 * @return RequestHandle
	 */
	public RequestHandle resetCommentsReplyNums(MyCommentsHelper.GetMyComments call){
		// Type 11 with minrid "0" asks the server to clear the unread reply count.
		RequestHandle resp = getMyComments(11, "0", call);
		return resp;
	}
	
	/**
	 * 获取我的评论/收件箱
	 * @param type
	 * @param count
	 * @param call
	 * @return RequestHandle
	 */
	public RequestHandle getMyComments(int type, String count, MyCommentsHelper.GetMyComments call){
		// Only types 0, 1, 10 and 11 add an act parameter. Any other type sends the request
		// without one.
		callback = call;
		RequestParams rq = new RequestParams();
        rq.put("xaid", DeviceInfoUtils.getAndroidId());
        rq.put("udid", AppConfig.getUdid());
        rq.put("sign", AppConfig.getSign());
//        0：我的评论
//        1：收件箱
//        10：获取消息提醒
//        11：强制重置未读消息
        if (type == 0)
        {
        	rq.put("act", "getmycomments");
        }
        if (type == 1)
        {
            rq.put("act", "getmyreplycomments");
        }
        if (type == 10)
        {
        	rq.put("act", "getcommentsreplynums");
        }
        if (type == 11)
        {
        	rq.put("act", "resetcommentsreplynums");
        }
        // The count string is sent as minrid, so "0" starts from the newest entries.
        rq.put("minrid", count);
        // logged before the credentials are added so the password stays out of the log
        MLog.i(tag, rq.toString()); 
        // Without a logged-in user, only device identity and act/minrid are posted.
        if (UserInfoDBHelper.isLogined()) {
			UserInfo userInfo = UserInfoDBHelper.getUser();
			rq.put("username", EscapeUnescape.escape(userInfo.getUser_Name()));
			rq.put("password", userInfo.getUser_Pwd());
			rq.put("type", userInfo.getUser_Platform_Name());
			rq.put("uuid", userInfo.getUser_UUID());
			rq.put("uid", userInfo.getUser_Id());
		}
        
        RequestHandle rh = AsyncHttpRequestClient.post("http://api.newsapp.example/api/1/comments/mycomments", rq,20000 , new MyCommentsResponseHandler(this));
		return rh;
	}
	
	/**
	 * 获取更早的评论/收件箱
	 * @param type 0：我的评论; 1：收件箱
	 * @param minrid
	 * @return
	 */
	public String getMyCommentsNext(int type, int minrid){
		// Synchronous and blocking, this handles only types 0 and 1. Any other type posts with no
		// act. The body is returned only on HTTP 200. Any other status or any exception returns an
		// empty string.
		HttpResponse response;  
        String data = "";
        
        try {  
            HttpPost request = new HttpPost("http://api.newsapp.example/api/1/comments/mycomments");  
            // This adds a header literally named "charset"; it does not set the form's encoding.
            request.addHeader("charset", HTTP.UTF_8);  
            // 15 is only the list's initial capacity, not a limit on parameters.
            List<NameValuePair> params = new ArrayList<NameValuePair>(15);
            params.add(new BasicNameValuePair("xaid", DeviceInfoUtils.getAndroidId()));
            params.add(new BasicNameValuePair("udid", String.valueOf(AppConfig.getUdid())));
            params.add(new BasicNameValuePair("sign", String.valueOf(AppConfig.getSign())));
//            0：我的评论
//            1：收件箱
//            10：获取消息提醒
//            11：强制重置未读消息
            if (type == 0)
            {
            	params.add(new BasicNameValuePair("act", "getmycomments"));
            }
            if (type == 1)
            {
            	params.add(new BasicNameValuePair("act", "getmyreplycomments"));
            }
            params.add(new BasicNameValuePair("minrid", String.valueOf(minrid)));
            if (UserInfoDBHelper.isLogined()) {
    			UserInfo userInfo = UserInfoDBHelper.getUser();
    			params.add(new BasicNameValuePair("username", EscapeUnescape.escape(userInfo.getUser_Name())));
    			params.add(new BasicNameValuePair("password", userInfo.getUser_Pwd()));
    			params.add(new BasicNameValuePair("type", userInfo.getUser_Platform_Name()));
    			params.add(new BasicNameValuePair("uuid", userInfo.getUser_UUID()));
    			params.add(new BasicNameValuePair("uid", userInfo.getUser_Id()));
    		}

			// Built without a charset argument, UrlEncodedFormEntity encodes with HttpClient's
			// default charset.
			request.setEntity(new UrlEncodedFormEntity(params));  
            
            response = SyncHttpRequestClient.getHttpClient().execute(request);  
              
            // A non-200 status collapses into the same empty string as a network failure.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {  
                data = EntityUtils.toString(response.getEntity());  
            }  
            else {  
                data = "";  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
            data = "";  
        } 
        return data;
	}
}

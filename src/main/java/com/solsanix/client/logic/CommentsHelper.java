/*
 * Builds and sends comment requests for a news article to the comments API. The requests fetch the
 * newest or hot comments, preload both lists, page back through older comments, and post a
 * comment, a vote or a report. Every request carries the same device fields (xaid, udid, sign)
 * plus the article id. Asynchronous calls return the loopj RequestHandle and pass this helper into
 * their response handler. Each call that takes a listener overwrites the shared callback field, so
 * only the latest caller's listener is kept.
 */
package com.solsanix.client.logic;

import android.text.TextUtils;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.CommentsPreloadDBHelper;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.db.UserInfoDBHelper;
import com.solsanix.client.model.CommentPreload;
import com.solsanix.client.model.UserInfo;
import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.MLog;
import com.solsanix.client.util.encrypt.EscapeUnescape;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.solsanix.client.util.http.SyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

public class CommentsHelper {
	/**
	 * Read once when the class loads, so NewsApplication.sAppContext must already be set the first
	 * time this class is touched.
	 */
	final static String resourceText = NewsApplication.sAppContext.getResources().getString(R.string.comments_with_negative);
	
	/**
	 * Listener contract: onSuccess receives the status code and the raw response body, and
	 * onFailure receives only the status code.
	 */
	public interface GetNewsCommentsContent{
		public void onFailure(int statusCode); 
		public void onSuccess(int statusCode, String content);
	}
	
	/**
	 * Holds the cached row read by getArticleComments. It is cleared at the start of every call so
	 * a stale article's cache cannot leak into the next one.
	 */
	CommentPreload commentPreload = null;	
	CommentsHelper.GetNewsCommentsContent callback;
	CommentsPreloadDBHelper mdDb = new CommentsPreloadDBHelper();
			
	public CommentsHelper() {}
	
	/**
	 * Fires two asynchronous GETs on one shared RequestParams: first page 1 of the newest
	 * comments, then the hot list. Only the second handle is returned. If the first get throws,
	 * the loop breaks and null is returned. If only the second throws, the first request's handle
	 * is returned.
	 */
	public RequestHandle preloadArticleComments(int articleID) {
		RequestParams rq = new RequestParams();
		rq.put("xaid", DeviceInfoUtils.getAndroidId());
		rq.put("udid", AppConfig.getUdid());
		rq.put("sign", AppConfig.getSign());
		rq.put("article_id", articleID);
		
		RequestHandle rh = null;
		
		final int count = 2;
		for (int i = 0; i < count; i++) {
			try {
				switch (i) {
				case 0:
					rq.put("page", 1);				
					rh = AsyncHttpRequestClient.get("http://api.newsapp.example/api/1/comments/newscomments", rq, new PreloadNewCommentsHandler(this, articleID));
					break;
				case 1:
					// The params object is reused, so "page" must be dropped or the hot request
					// would also carry page=1.
					rq.remove("page");
					rq.put("hot", 1);
					rh = AsyncHttpRequestClient.get("http://api.newsapp.example/api/1/comments/newscomments", rq, new PreloadHotCommentsHandler(this, articleID));
					break;
				default:
					break;
				}	
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		
		return rh;
	}
	
	/**
	 * The type selects the list: 0 sends page=count, 1 sends hot=count, and any other value sends
	 * neither. With isPreLoad set and a non-empty cached body for (type, articleID), the listener
	 * is answered synchronously and null is returned without touching the network.
	 */
	public RequestHandle getArticleComments(int type, int articleID, int count, boolean isPreLoad, CommentsHelper.GetNewsCommentsContent call) {
		RequestHandle rh = null;
		callback = call;
		
		if(null != commentPreload)
			commentPreload = null;
		
		if(isPreLoad) {
			commentPreload = new CommentPreload();
			commentPreload = mdDb.getCommentContentByArticleId(type, articleID);
			if(null != commentPreload && !TextUtils.isEmpty(commentPreload.getComments_content())) {
				// The 200 here is reported for the cached data; no HTTP response exists for it.
				callback.onSuccess(200, commentPreload.getComments_content());
				MLog.i("getArticleComments:", "本地评论数据：：");
				return rh;
			}
		}
		
		RequestParams rq = new RequestParams();
		rq.put("xaid", DeviceInfoUtils.getAndroidId());
		rq.put("udid", AppConfig.getUdid());
		rq.put("sign", AppConfig.getSign());
		rq.put("article_id", articleID);
		
		switch (type) {
			case 0:	rq.put("page", count); break;
			case 1:	rq.put("hot", count); break;
		}
		
		rh = AsyncHttpRequestClient.get("http://api.newsapp.example/api/1/comments/newscomments", rq, new ArticleCommentsHandler(this, type, articleID));
		
		return rh;
	}
	
	/**
	 * Fetches comments older than minrid synchronously, so it blocks the calling thread until the
	 * server answers. The query string is built by hand. Any exception yields an empty string, so
	 * callers cannot tell a failure from an empty reply.
	 */
	public String getArticleCommentsNext(int articleID, int minrid) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://api.newsapp.example/api/1/comments/newscomments").append("?");
		sb.append("xaid=").append(DeviceInfoUtils.getAndroidId()).append("&");
		sb.append("udid=").append(AppConfig.getUdid()).append("&");
		sb.append("sign=").append(AppConfig.getSign()).append("&");
		sb.append("article_id=").append(articleID).append("&");
		sb.append("minrid=").append(minrid);
		
		MLog.i("getArticleCommentsNext::", sb.toString());
		String _GetData = "";
		
		try {
			// new String(byte[]) decodes the body with the platform default charset.
			_GetData = new String(SyncHttpRequestClient.get(sb.toString()));
		} catch (Exception e) {
			_GetData = "";
			e.printStackTrace();
		}
		
		MLog.i("getArticleCommentsNext:_GetData:", _GetData);
		
		return _GetData;
	}

	/**
	 * 发表评论
	 * @param articleID
	 * @param rid
	 * @param content
	 * @param call
	 * @return RequestHandle
	 */
	public RequestHandle postComments( int articleID,  int rid,  String content,  CommentsHelper.GetNewsCommentsContent call) {  
		// A device tail (brand plus model) is attached unless the user chose to hide it in
		// settings. Login fields are added only when a user is logged in; otherwise only device
		// identity goes with the comment.
		callback = call;
		RequestParams rq = new RequestParams();
        rq.put("xaid", DeviceInfoUtils.getAndroidId());
        rq.put("udid", AppConfig.getUdid());
        rq.put("sign", AppConfig.getSign());
        rq.put("article_id", articleID);
        rq.put("rid", rid);
        rq.put("cfrom", "android");
        if (!SettingDBHelper.getHideTail())
        {
            rq.put("dev", DeviceInfoUtils.getBrand() + " " + DeviceInfoUtils.getMobileModel());
        }
        
        rq.put("content", content);
        if(UserInfoDBHelper.isLogined()) {
			UserInfo userInfo = UserInfoDBHelper.getUser();
			// The user name is escaped with EscapeUnescape before sending; the other login fields
			// are sent as stored.
			rq.put("username", EscapeUnescape.escape(userInfo.getUser_Name()));
			rq.put("password", userInfo.getUser_Pwd());
			rq.put("type", userInfo.getUser_Platform_Name());
			rq.put("uuid", userInfo.getUser_UUID());
			rq.put("uid", userInfo.getUser_Id());
		}
        
        RequestHandle rh = AsyncHttpRequestClient.post("http://api.newsapp.example/api/1/comments/postcomments", rq, new CommentsForwardHandler(this));
		
		return rh;
	}
	
	/**
	 * 点赞/踩响应
	 * @param articleId
	 * @param rid
	 * @param act
	 * @param call
	 * @return RequestHandle
	 */
	public RequestHandle postVote( int articleId,  int rid,  String act,  CommentsHelper.GetNewsCommentsContent call){
		// The act string is forwarded unchanged, so the caller decides its value.
		callback = call;
		RequestParams rq = new RequestParams();
		rq.put("xaid", DeviceInfoUtils.getAndroidId());
		rq.put("udid", AppConfig.getUdid());
		rq.put("sign", AppConfig.getSign());
		rq.put("article_id", articleId);
		rq.put("rid", rid);
		rq.put("act", act);
		rq.put("cfrom", "android");
		
		RequestHandle rh = AsyncHttpRequestClient.post("http://api.newsapp.example/api/1/comments/postvote", rq, new VoteHandler(this));
		return rh;
	}
	
	/**
	 * 评论举报
	 * @param articleId
	 * @param rid
	 * @param call
	 * @return RequestHandle
	 */
	public RequestHandle postUserReport( int articleId,  int rid,  CommentsHelper.GetNewsCommentsContent call){
		// Reports comment rid on the given article, sending only device identity with no login
		// fields.
		callback = call;
		RequestParams rq = new RequestParams();
		rq.put("xaid", DeviceInfoUtils.getAndroidId());
		rq.put("udid", AppConfig.getUdid());
		rq.put("sign", AppConfig.getSign());
		rq.put("article_id", articleId);
		rq.put("rid", rid);
		rq.put("cfrom", "android");
		
		RequestHandle rh = AsyncHttpRequestClient.post("http://api.newsapp.example/api/1/comments/userreport", rq, new CommentsResponseHandler(this));
		return rh;
	}
}

/*
 * Sends an article action (digg, bury, save, dislike or a cancellation) to the server as a GET,
 * identifying the device by Android ID plus the udid and sign from AppConfig. PostAction is the
 * callback type the response handler is built with, together with the action id: onFailure takes
 * the id, and onSuccess takes the id and a response string.
 */
package com.solsanix.client.logic;

import com.solsanix.client.util.DeviceInfoUtils;
import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

public class ArticleActionHelper {
    public static final int ACTION_DIGG_ID = 1;//digg
    public static final int ACTION_BURY_ID = 2;//bury
    public static final int ACTION_SAVE_ID = 3;//收藏
    public static final int ACTION_DISLIKE_ID = 4;//不喜欢

    public static final int ACTION_SAVE_CANCLE_ID = 5;//取消收藏
    public static final int ACTION_DISLIKE_CANCLE_ID = 6;//取消不喜欢


    public static RequestHandle postAction(int article_id, int actionID, PostAction actionCallback) {
        RequestParams params = new RequestParams();
        params.put("xaid", DeviceInfoUtils.getAndroidId());
        params.put("udid", AppConfig.getUdid());
        params.put("sign", AppConfig.getSign());
        params.put("article_id", article_id);
        params.put("aid", actionID);
        // Every branch, the default included, builds the same request, so an unknown actionID is
        // still sent as aid unchanged.
        switch (actionID) {
            case ACTION_DIGG_ID:
            case ACTION_BURY_ID:
            case ACTION_SAVE_ID:
                return AsyncHttpRequestClient.get("http://api.newsapp.example/api/1/contents/action", params, new ArticleActionResponseHandler(actionID, actionCallback));
            case ACTION_SAVE_CANCLE_ID:

            case ACTION_DISLIKE_ID:

            case ACTION_DISLIKE_CANCLE_ID:

            default:
                return AsyncHttpRequestClient.get("http://api.newsapp.example/api/1/contents/action", params, new ArticleActionResponseHandler(actionID, actionCallback));
        }
    }

    public interface PostAction {
        void onFailure(int aid);
        void onSuccess(int aid, String res_str);
    }

}

/*
 * Holds one pending comment per article in the application's shared preferences, under keys that
 * end in the article ID, so a comment that could not be sent can be restored later. saveCommSend
 * writes the reply ID and text and ignores a null argument; getCommSend reads them back;
 * cleanCommSend removes both keys.
 */
package com.solsanix.client.db;

import android.content.SharedPreferences;

import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.model.CommSendExcep;

/**
 * 用于判断网络异常时的评论
 */
public class CommSendExcepDBHelper {

    public static void saveCommSend(CommSendExcep commSendExcep){
        SharedPreferences.Editor editor = NewsApplication.mSP.edit();
        if(commSendExcep != null){
            editor.putInt("key_comment_rid" + commSendExcep.getCommentArticleId(), commSendExcep.getCommentRid()).
                    putString("key_comment_content" + commSendExcep.getCommentArticleId(), commSendExcep.getCommentContent()).apply();
        }
    }

    public static CommSendExcep getCommSend(int currentArticleId) {

        // Always returns a new object. Missing keys fall back to a reply ID of 0 and empty
        // content, so callers test those values rather than null.
        CommSendExcep commSendExcep = new CommSendExcep();

        commSendExcep.setCommentArticleId(currentArticleId);
        commSendExcep.setCommentRid(NewsApplication.mSP.getInt("key_comment_rid" + currentArticleId, 0));
        commSendExcep.setCommentContent(NewsApplication.mSP.getString("key_comment_content" + currentArticleId, ""));

        return commSendExcep;
    }

    public static void cleanCommSend(int currentArticleId) {
        NewsApplication.mSP.edit().remove("key_comment_rid" + currentArticleId).remove("key_comment_content" + currentArticleId).apply();
    }
}

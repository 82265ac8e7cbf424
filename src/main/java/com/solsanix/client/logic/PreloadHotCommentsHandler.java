/*
 * Caches a preloaded comments reply for one article. A non-empty body replaces the helper's shared
 * commentPreload with a new record under cid 1 and hands it, with the same cid, to a background
 * preload task. Nothing is reported to any callback; empty bodies and failures are only logged
 * with the helper's resourceText.
 */
package com.solsanix.client.logic;

import android.text.TextUtils;

import com.solsanix.client.asynctask.AsyncTaskPreloadArticleComments;
import com.solsanix.client.model.CommentPreload;
import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Same as PreloadNewCommentsHandler, but for the hot comments, stored under cid 1.
 */
class PreloadHotCommentsHandler extends AsyncHttpResponseHandler {
    final CommentsHelper commentsHelper;
    final int articleId;

    PreloadHotCommentsHandler(CommentsHelper commentsHelper, int articleId) {
        this.commentsHelper = commentsHelper;
        this.articleId = articleId;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
                          final byte[] responseBody) {
        // A null body is taken as empty.
        String responseText = responseBody == null ? "" : new String(responseBody);
        if( !TextUtils.isEmpty( responseText ) ){

            if(commentsHelper.commentPreload != null){
                commentsHelper.commentPreload = null;
            }

            // The same field is written by PreloadNewCommentsHandler and ArticleCommentsHandler,
            // so on a shared helper the last reply to land is the one left there.
            commentsHelper.commentPreload = new CommentPreload();
            commentsHelper.commentPreload.setArticle_id(articleId);
            commentsHelper.commentPreload.setComments_content(responseText);
            commentsHelper.commentPreload.setComment_cid(1);
            new AsyncTaskPreloadArticleComments().execute(1, commentsHelper.commentPreload );
            MLog.i("preloadArticleComments:2:", responseText);
        }else{
            MLog.i("preloadArticleComments:2:", CommentsHelper.resourceText );
        }

    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
                          final byte[] responseBody, final Throwable error) {
        // The status code is logged ahead of resourceText, and nothing retries the request.
        MLog.i("preloadArticleComments:2:", "statusCode："+statusCode+CommentsHelper.resourceText );
    }

}

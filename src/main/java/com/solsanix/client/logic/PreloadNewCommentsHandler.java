/*
 * Preloads the newest comments for one article. A non-empty body is wrapped in a new
 * CommentPreload with the article id and cid 0, stored in the helper's shared commentPreload, and
 * passed to a background task with the same cid. No callback sees the result; an empty body or a
 * failed request is only logged.
 */
package com.solsanix.client.logic;

import android.text.TextUtils;

import com.solsanix.client.asynctask.AsyncTaskPreloadArticleComments;
import com.solsanix.client.model.CommentPreload;
import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Caches the preloaded newest comments under cid 0 and hands them to a background task.
 */
class PreloadNewCommentsHandler extends AsyncHttpResponseHandler {
    final CommentsHelper commentsHelper;
    final int articleId;

    PreloadNewCommentsHandler(CommentsHelper commentsHelper, int articleId) {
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

            commentsHelper.commentPreload = new CommentPreload();
            commentsHelper.commentPreload.setArticle_id(articleId);
            commentsHelper.commentPreload.setComments_content(responseText);
            commentsHelper.commentPreload.setComment_cid(0);
            // The cid is given twice, once in the record and once as the task's first argument,
            // and both must agree; the hot handler uses 1 for each.
            new AsyncTaskPreloadArticleComments().execute(0, commentsHelper.commentPreload );
            MLog.i("preloadArticleComments:1:", responseText);
        }else{
            MLog.i("preloadArticleComments:1:", CommentsHelper.resourceText );
        }
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
                          final byte[] responseBody, final Throwable error) {
        // Failures are only logged with the status code, so a caller waiting on this preload gets
        // no signal.
        MLog.i("preloadArticleComments:1:", "statusCode："+statusCode+CommentsHelper.resourceText );
    }
}

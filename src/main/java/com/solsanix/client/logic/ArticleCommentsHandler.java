/*
 * Handles the HTTP reply for an article's comment list. It first passes the decoded body to the
 * callback held by the comments helper. Then, for comment types 0 and 1, it replaces the helper's
 * shared commentPreload with a new record for the article and hands that record, with the same
 * type number, to a background preload task. Empty bodies are only logged, and failures go
 * straight to the callback's onFailure.
 */
package com.solsanix.client.logic;

import android.text.TextUtils;

import com.solsanix.client.asynctask.AsyncTaskPreloadArticleComments;
import com.solsanix.client.model.CommentPreload;
import com.solsanix.client.util.MLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ArticleCommentsHandler extends AsyncHttpResponseHandler {
    final CommentsHelper commentsHelper;
    final CommentsHelper.GetNewsCommentsContent callback;
    final int commentType;
    final int articleId;

    ArticleCommentsHandler(CommentsHelper commentsHelper, int commentType, int articleId) {
        this.commentsHelper = commentsHelper;
        // The callback is read once here, so a later change to commentsHelper.callback does not
        // reach a request already in flight.
        this.callback = commentsHelper.callback;
        this.commentType = commentType;
        this.articleId = articleId;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
                          final byte[] responseBody) {

        // The caller is notified before caching, even when the body is empty; a null body is
        // taken as empty.
        callback.onSuccess(statusCode, responseBody == null ? "" : new String(responseBody));

        String responseText = responseBody == null ? "" : new String(responseBody);
        if( !TextUtils.isEmpty( responseText ) ){

            // commentType picks the cid stored in the record and passed to the task. Only 0 and 1
            // are cached; any other value is still reported to the callback but is not cached.
            switch (commentType) {
                case 0:

                    if(commentsHelper.commentPreload != null){
                        commentsHelper.commentPreload = null;
                    }

                    // Each reply replaces the helper's record, so when two replies arrive, the
                    // later one is what stays in commentsHelper.commentPreload.
                    commentsHelper.commentPreload = new CommentPreload();
                    commentsHelper.commentPreload.setArticle_id(articleId);
                    commentsHelper.commentPreload.setComments_content(responseText);
                    commentsHelper.commentPreload.setComment_cid(0);
                    new AsyncTaskPreloadArticleComments().execute(0, commentsHelper.commentPreload );

                    break;

                case 1:

                    if(commentsHelper.commentPreload != null){
                        commentsHelper.commentPreload = null;
                    }

                    commentsHelper.commentPreload = new CommentPreload();
                    commentsHelper.commentPreload.setArticle_id(articleId);
                    commentsHelper.commentPreload.setComments_content(responseText);
                    commentsHelper.commentPreload.setComment_cid(1);
                    new AsyncTaskPreloadArticleComments().execute(1, commentsHelper.commentPreload );

                    break;

                default:
                    break;
            }
        }else{
            MLog.i("getArticleComments:PreloadInsert:", CommentsHelper.resourceText );
        }
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
                          final byte[] responseBody, final Throwable error) {
        callback.onFailure(statusCode);
    }

}

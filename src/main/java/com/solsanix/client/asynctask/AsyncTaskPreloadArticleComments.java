/*
 * Saves one comment preload for a category off the caller's thread: the first argument is parsed
 * as the category id, the second is cast to CommentPreload, and any failure, such as a non-numeric
 * id or a wrong type, is caught and printed, so nothing is stored.
 */
package com.solsanix.client.asynctask;

import com.solsanix.client.db.CommentsPreloadDBHelper;
import com.solsanix.client.model.CommentPreload;
import com.solsanix.client.util.task.AsyncTask;

public class AsyncTaskPreloadArticleComments extends AsyncTask<Object, Void, Void> {

    int categoryId = 0;

    CommentPreload commentPreload = null;

    @Override
    protected Void doInBackground(Object... params) {
        try {
            if (params != null && params.length > 0 && params[0] != null && params[1] != null) {
                categoryId = Integer.parseInt(params[0].toString());
                commentPreload = (CommentPreload) params[1];
                if (commentPreload != null) {
                    new CommentsPreloadDBHelper().insertCommentPreload(categoryId, commentPreload);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Checks the typed comment on ActivityMyComments and posts it under the activity's article and
 * reply ids, with the answer going to MyCommentPostCallback.
 */
package com.solsanix.client.ui;

import android.text.TextUtils;
import android.view.View;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;

class MyCommentPostClickListener implements View.OnClickListener {
    final ActivityMyComments activity;

    MyCommentPostClickListener(final ActivityMyComments activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is saved before the checks, so a rejected text stays as the draft that the
        // keyboard runnable and the focus listener restore.
        activity.commentContent = activity.commentEditText.getText().toString();
        // An empty string fails here; in the next check, 4 chars such as 'good' are too short,
        // while 5 pass.
        if (TextUtils.isEmpty(activity.commentContent)) {
            activity.showToast(NewsApplication.sAppContext.getResources().getString(R.string.activity_comments_comment_content_can_not_be_null));
        } else if (activity.commentContent.length() < 5) {
            activity.showToast(NewsApplication.sAppContext.getResources().getString(R.string.activity_comments_comment_content_has_too_little_information));
        } else {
            activity.commentsHelper.postComments(activity.articleId, activity.replyId, activity.commentContent, new MyCommentPostCallback(this));
        }
    }
}

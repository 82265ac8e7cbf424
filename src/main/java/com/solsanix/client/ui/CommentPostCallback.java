/*
 * Handles the server reply to a comment post made by CommentPostClickListener, reaching the
 * comments activity through that listener. A 200 reply is shown as a toast. If it also contains a
 * fixed marker string, the comment counts as published; otherwise the draft goes back into the
 * field.
 */
package com.solsanix.client.ui;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.logic.CommentsHelper;
import com.solsanix.client.util.MLog;

class CommentPostCallback implements CommentsHelper.GetNewsCommentsContent {
    final CommentPostClickListener parent;

    CommentPostCallback(final CommentPostClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int pStatusCode, String pRequestString) {
        MLog.i("ActivityComments:postComments ::", "pStatusCode:" + pStatusCode + "pRequestString :" + pRequestString);
        // Codes other than 200 that still reach onSuccess are only logged.
        if (pStatusCode == 200) {
            parent.activity.showToast(pRequestString);
            if (pRequestString.contains("\u53d1\u8868\u6210\u529f")) {
                // The local review count grows by one with no reload, so 7 becomes 8, before
                // showFirstPage runs.
                parent.activity.newsArticle.setReview_count(parent.activity.newsArticle.getReview_count() + 1);

                parent.activity.showFirstPage();

                // Emptying the draft stops CommentFocusListener and CommentShowKeyboardRunnable
                // from putting the posted text back.
                parent.activity.commentContent = "";
                if (parent.activity.commentEditText.hasFocus()) {
                    parent.activity.clearInput();
                }
                parent.activity.reportCommentEvent(5);
            } else {
                parent.activity.showToast(pRequestString);
                parent.activity.commentEditText.setText(parent.activity.commentContent);
            }
        }
    }

    @Override
    public void onFailure(int pStatusCode) {
        MLog.i("ActivityComments:postComments :onFailure:", "pStatusCode:" + pStatusCode);
        // Every failure code shows the same string resource.
        parent.activity.showToast(NewsApplication.sAppContext.getResources().getString(R.string.activity_comments_failed_issuing));
    }
}

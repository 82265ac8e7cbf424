/*
 * Handles the server reply to a post made by MyCommentPostClickListener. A 200 reply is shown as a
 * toast. If it contains the fixed marker string, showFirstPage runs, the draft is cleared and the
 * input layout hidden; otherwise the draft is put back.
 */
package com.solsanix.client.ui;

import android.view.View;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.logic.CommentsHelper;
import com.solsanix.client.util.MLog;

class MyCommentPostCallback implements CommentsHelper.GetNewsCommentsContent {
    final MyCommentPostClickListener parent;

    MyCommentPostCallback(final MyCommentPostClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int pStatusCode, String pRequestString) {
        MLog.i("ActivityMyComments:postComments ::", "pStatusCode:" + pStatusCode + "pRequestString :" + pRequestString);
        // Other codes that reach onSuccess are only logged.
        if (pStatusCode == 200) {
            parent.activity.showToast(pRequestString);
            if (pRequestString.contains("\u53d1\u8868\u6210\u529f")) {
                parent.activity.showFirstPage();

                // Emptying the draft stops the focus listener and the keyboard runnable from
                // restoring the posted text.
                parent.activity.commentContent = "";
                if (parent.activity.commentEditText.hasFocus()) {
                    parent.activity.clearInput();
                }
                // Unlike CommentPostCallback, a success also hides the input layout and leaves any
                // review count alone.
                parent.activity.inputLayout.setVisibility(View.GONE);
            } else {
                parent.activity.commentEditText.setText(parent.activity.commentContent);
            }
        }
    }

    @Override
    public void onFailure(int pStatusCode) {
        MLog.i("ActivityMyComments:postComments :onFailure:", "pStatusCode:" + pStatusCode);
        parent.activity.showToast(NewsApplication.sAppContext.getResources().getString(R.string.activity_comments_failed_issuing));
    }
}

/*
 * Any click ends the comments screen through finishWithArticle, whatever view was clicked.
 */
package com.solsanix.client.ui;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final ActivityComments activity;

    CommentClickListener(final ActivityComments activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithArticle();
    }
}

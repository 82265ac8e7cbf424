/*
 * Does the same for ActivityMyComments: when the field gains focus, the saved commentContent draft
 * goes back into it, and losing focus does nothing.
 */
package com.solsanix.client.ui;

import android.view.View;

class MyCommentFocusListener implements View.OnFocusChangeListener {
    final ActivityMyComments activity;

    MyCommentFocusListener(final ActivityMyComments activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        if (isFocused) {
            activity.commentEditText.setText(activity.commentContent);
        }
    }
}

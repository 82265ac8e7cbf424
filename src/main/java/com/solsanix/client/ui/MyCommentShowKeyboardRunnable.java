/*
 * Opens the comment input on ActivityMyComments: it shows the input layout, focuses the field,
 * toggles the soft keyboard and puts the draft back.
 */
package com.solsanix.client.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MyCommentShowKeyboardRunnable implements Runnable {
    final ActivityMyComments activity;

    MyCommentShowKeyboardRunnable(final ActivityMyComments activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The layout is shown before the focus request, because MyCommentPostCallback hides it
        // after a successful post.
        activity.inputLayout.setVisibility(View.VISIBLE);
        activity.commentEditText.setFocusable(true);
        activity.commentEditText.setFocusableInTouchMode(true);
        activity.commentEditText.requestFocus();
        activity.inputMethodManager = (InputMethodManager) activity.commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so a second run closes the keyboard.
        activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        activity.commentEditText.setText(activity.commentContent);
    }
}

/*
 * Focuses the comment field, toggles the soft keyboard and puts the saved draft back into the
 * field.
 */
package com.solsanix.client.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class CommentShowKeyboardRunnable implements Runnable {
    final ActivityComments activity;

    CommentShowKeyboardRunnable(final ActivityComments activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both focus flags are set before requestFocus, because a view that is not focusable
        // refuses focus.
        activity.commentEditText.setFocusable(true);
        activity.commentEditText.setFocusableInTouchMode(true);
        activity.commentEditText.requestFocus();
        activity.inputMethodManager = (InputMethodManager) activity.commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so a
        // second run closes it again.
        activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        activity.commentEditText.setText(activity.commentContent);
    }
}

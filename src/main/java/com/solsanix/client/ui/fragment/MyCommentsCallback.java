/*
 * Callback for the my-comments request made from the menu. On code 200 it clears the global reply
 * count and redraws the drawer's menu adapter if one exists. Other codes and failures change
 * nothing.
 */
package com.solsanix.client.ui.fragment;

import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.logic.MyCommentsHelper;

class MyCommentsCallback implements MyCommentsHelper.GetMyComments {
    final SliderMenuItemClickListener owner;

    MyCommentsCallback(SliderMenuItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int code, String msg) {
        if (code == 200) {
            NewsApplication.mReplyMyCommentsNum = 0;
            if (owner.drawer.menuAdapter != null) {
                owner.drawer.menuAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(int errorCode) {
    }
}

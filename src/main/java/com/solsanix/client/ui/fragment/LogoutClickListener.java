/*
 * Confirm handler that logs the user out through the user database helper. It then has the drawer
 * re-read user info, so the menu reflects the logout.
 */
package com.solsanix.client.ui.fragment;

import android.content.DialogInterface;

import com.solsanix.client.db.UserInfoDBHelper;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final FragmentMainLeftSliderMenuDrawer drawer;

    LogoutClickListener(FragmentMainLeftSliderMenuDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserInfoDBHelper.logout2();
        drawer.refreshUserInfo();
    }
}

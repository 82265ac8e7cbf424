/*
 * Dialog button handler whose click only dismisses the clicked dialog and has no other effect on
 * the drawer.
 */
package com.solsanix.client.ui.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final FragmentMainLeftSliderMenuDrawer drawer;

    CancelClickListener(FragmentMainLeftSliderMenuDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

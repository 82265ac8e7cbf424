package com.solsanix.client.view;

import android.content.DialogInterface;

/**
 * Picking an entry saves it at once: the dialog has no OK button, so the pick counts as one.
 */
class EntryClickListener implements DialogInterface.OnClickListener {
    final CustomListPreference preference;

    EntryClickListener(CustomListPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index is stored before the positive click is sent, so that click saves this pick.
        preference.selectedIndex = which;
        preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}

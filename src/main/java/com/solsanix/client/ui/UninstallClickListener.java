/*
 * For any dialog button, starts an ACTION_DELETE intent on a fixed package: URI, which asks the
 * system to uninstall that app, with request code 100 for the result.
 */
package com.solsanix.client.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UninstallClickListener implements DialogInterface.OnClickListener {
    final ActivityMain activity;

    UninstallClickListener(final ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri packageURI = Uri.parse("package:com.mydrivers.quicktech");
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        activity.startActivityForResult(uninstallIntent, 100);
    }
}

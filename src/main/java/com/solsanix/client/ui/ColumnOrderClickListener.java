/*
 * Opens ActivityColumnOrder for a result under request code 3, which ActivityMain can match when
 * the result returns, then reports event (5, 0).
 */
package com.solsanix.client.ui;

import android.content.Intent;
import android.view.View;

class ColumnOrderClickListener implements View.OnClickListener {
    final ActivityMain activity;

    ColumnOrderClickListener(final ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent columnOrderIntent = new Intent(
                activity,
                ActivityColumnOrder.class);
        activity.startActivityForResult(columnOrderIntent, 3);
        activity.reportEvent(5, 0);
    }
}

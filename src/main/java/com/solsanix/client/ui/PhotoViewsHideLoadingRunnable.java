/*
 * Hides the loading layout and enables the download button again; both are view calls, so this
 * must run on the UI thread.
 */
package com.solsanix.client.ui;

import android.view.View;

class PhotoViewsHideLoadingRunnable implements Runnable {
    final ActivityPhotoViews activity;

    PhotoViewsHideLoadingRunnable(final ActivityPhotoViews activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.downloadButton.setEnabled(true);
    }
}

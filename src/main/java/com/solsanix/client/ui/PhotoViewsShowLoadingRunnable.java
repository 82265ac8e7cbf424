/*
 * Shows the loading layout and disables the download button while loading;
 * PhotoViewsHideLoadingRunnable undoes both changes.
 */
package com.solsanix.client.ui;

import android.view.View;

class PhotoViewsShowLoadingRunnable implements Runnable {
    final ActivityPhotoViews activity;

    PhotoViewsShowLoadingRunnable(final ActivityPhotoViews activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.downloadButton.setEnabled(false);
    }
}

/*
 * Lays out a small spinner beside a centered column of two labels, and offers one method per pull
 * state that PullToRefreshBase's setState calls. reset hides the spinner and refreshing shows it;
 * the two pull states only change the main label, so the spinner keeps whatever reset left.
 */
package com.solsanix.library.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header above the refreshable view: a spinner while refreshing, the state label and the
 * last-updated label.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {
    static final String PULL_LABEL = "下拉刷新";
    static final String RELEASE_LABEL = "松开刷新";
    static final String REFRESHING_LABEL = "正在刷新...";

    private final ProgressBar mProgress;
    private final TextView mLabel;
    private final TextView mSubLabel;

    LoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgress);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        // Left padding of 10dp, scaled by screen density, separates the labels from the spinner.
        texts.setPadding(Math.round(10 * getResources().getDisplayMetrics().density), 0, 0, 0);
        mLabel = new TextView(context);
        mSubLabel = new TextView(context);
        mSubLabel.setTextSize(12);
        // Hidden until setLastUpdatedLabel gets non-empty text.
        mSubLabel.setVisibility(GONE);
        texts.addView(mLabel);
        texts.addView(mSubLabel);
        addView(texts);
        // Starts in the look of the RESET state, which PullToRefreshBase also starts in.
        reset();
    }

    void reset() {
        mProgress.setVisibility(GONE);
        mLabel.setText(PULL_LABEL);
    }

    void pullToRefresh() {
        mLabel.setText(PULL_LABEL);
    }

    void releaseToRefresh() {
        mLabel.setText(RELEASE_LABEL);
    }

    void refreshing() {
        mProgress.setVisibility(VISIBLE);
        mLabel.setText(REFRESHING_LABEL);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubLabel.setText(label);
        // TextUtils.isEmpty treats null as empty, so null or empty text hides the row.
        mSubLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }
}

package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a text row: title, review count, time, source, the comment and video icons and the line.
 */
class NewsTextOnlyViewHolder {

    /**
     * Plain holder; its package-private fields are reachable only within this package.
     */
    ImageView ivNightEmptyLine;
    /**
     * the view for title
     */
    TextView tvTitle;
    TextView tvReviewCount;

    ImageView ivVideoStatus, ivLine;

    TextView tvTime, tvSource;
}

package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Holds a row with one picture beside the text of a text row.
 */
class NewsOnePhotoViewHolder {

    /**
     * No logic; the package-private fields are filled and read only within this adapter package.
     */
    ImageViewViewAutoStretchRatio ivPic;
    ImageView ivNightEmptyLine;
    /**
     * the view for title
     */
    TextView tvTitle;
    TextView tvReviewCount;

    ImageView ivVideoStatus, ivLine;

    TextView tvTime, tvSource;
}

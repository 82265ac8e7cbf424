package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Holds a row with a container of three pictures above the text of a text row.
 */
class NewsLayoutViewHolder {

    LinearLayout layPicArray;
    TextView tvTitle;
    ImageViewViewAutoStretchRatio ivPic1;
    ImageView ivNightEmptyLine;

    TextView tvReviewCount;
    ImageViewViewAutoStretchRatio ivPic2;
    ImageView ivVideoStatus;

    TextView tvTime;
    ImageViewViewAutoStretchRatio ivPic3;
    ImageView ivLine;

    TextView tvSource;

}

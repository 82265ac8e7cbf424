package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Holds the views of a video news row (title, label, picture, time, line), reused through the row tag.
 */
class NewsVideoViewHolder {

    TextView tvTitle;
    TextView tvLabel;
    ImageView ivLine;
    TextView tvTime;
    ImageViewViewAutoStretchRatio ivPic;
}

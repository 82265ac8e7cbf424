package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Holds the views of a video news row, reused through the row tag.
 */
class NewsVideoViewHolder {

    TextView title;
    TextView comment;
    ImageView image;
    TextView time;
    ImageViewViewAutoStretchRatio stretchImage;
}

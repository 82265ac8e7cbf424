package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Holds a stretched image row with title, time and comment views.
 */
class NewsStretchViewHolder {

    ImageViewViewAutoStretchRatio stretchImage;
    ImageView image;
    TextView title;
    TextView time;
    TextView comment;
}

package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Holds a big stretched image row with title, time, hot label and divider.
 */
class NewsStretchViewHolder {

    ImageViewViewAutoStretchRatio image;
    ImageView divider;
    TextView title;
    TextView time;
    TextView hotLabel;
}

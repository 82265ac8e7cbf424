package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Holds a stretched image row with only an image, a title and the divider.
 */
class NewsStretchOnlyViewHolder {

    ImageViewViewAutoStretchRatio image;
    ImageView divider;
    TextView title;
}

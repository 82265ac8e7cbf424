package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Holds a stretched image row with only an image and a title.
 */
class NewsStretchOnlyViewHolder {

    ImageViewViewAutoStretchRatio stretchImage;
    ImageView image;
    TextView title;
}

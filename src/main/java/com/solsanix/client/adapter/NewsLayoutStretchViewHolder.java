package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Holds a container with three title and image slots, each with a stretched and a plain image,
 * plus a summary.
 */
class NewsLayoutStretchViewHolder {

    LinearLayout container;
    TextView title;
    ImageViewViewAutoStretchRatio stretchImage;
    ImageView image;

    TextView title2;
    ImageViewViewAutoStretchRatio stretchImage2;
    ImageView image2;

    TextView title3;
    ImageViewViewAutoStretchRatio stretchImage3;
    ImageView image3;

    TextView summary;

}

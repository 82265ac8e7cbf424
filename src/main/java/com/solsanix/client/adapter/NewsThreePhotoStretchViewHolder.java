package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Three-photo row holder whose first image also has a stretched variant, plus titles and a
 * summary.
 */
class NewsThreePhotoStretchViewHolder {

    ImageViewViewAutoStretchRatio stretchImage;
    ImageView image;
    /**
     * the view for title
     */
    TextView title;
    TextView summary;

    ImageView image2, image3;

    TextView title2, title3;
}

package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Holds the views of a photo news row: stretched image, plain image and title.
 */
class NewsPhotoViewHolder {

    /**
     * the view for image
     */
    ImageViewViewAutoStretchRatio stretchImage;
    ImageView image;
    /**
     * the view for title
     */
    TextView title;
}

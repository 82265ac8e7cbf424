package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Holds the views of a row showing three photos with titles and a summary.
 */
class NewsThreePhotoViewHolder {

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

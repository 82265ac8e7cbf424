package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds three image and title slots and a summary, without stretched images.
 */
class NewsThreeImageViewHolder {

    ImageView image;
    /**
     * the view for title
     */
    TextView title;
    TextView summary;

    ImageView image2, image3;

    TextView title2, title3;
}

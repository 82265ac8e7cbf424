package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds three image and title pairs and a summary.
 */
class NewsThreeImageTitleViewHolder {

    ImageView image;
    TextView title;

    ImageView image2;
    TextView title2;

    ImageView image3;
    TextView title3;
    TextView summary;

}

package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the image, title and time views of a text-and-time row.
 */
class NewsTextTimeViewHolder {

    ImageView image;
    TextView title;
    TextView time;
}

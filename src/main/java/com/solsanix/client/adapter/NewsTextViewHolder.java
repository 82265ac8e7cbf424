package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the title, image and time views of a text news row.
 */
class NewsTextViewHolder {

    TextView title;
    ImageView image;
    TextView time;
}

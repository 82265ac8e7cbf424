package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the month, day and divider views of a section header.
 */
class NewsTextTimeViewHolder {

    ImageView divider;
    TextView month;
    TextView day;
}

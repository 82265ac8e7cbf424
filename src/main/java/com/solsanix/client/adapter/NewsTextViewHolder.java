package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the date, day and line views of a section header.
 */
class NewsTextViewHolder {

    TextView tvDate;
    ImageView ivLine;
    TextView tvDay;
}

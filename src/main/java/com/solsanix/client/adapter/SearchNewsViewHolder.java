/*
 * Holds the title, time and image views that AdapterSearchNews caches per row.
 */
package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchNewsViewHolder {

    TextView title;
    TextView time;
    ImageView image;
}

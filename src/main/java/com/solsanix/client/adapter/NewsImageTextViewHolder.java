/*
 * Groups one image view and two text views as package fields.
 */
package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsImageTextViewHolder {

    ImageView image;
    TextView title;
    TextView time;
}

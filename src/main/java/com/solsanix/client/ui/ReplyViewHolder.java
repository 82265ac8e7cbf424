/*
 * Plain holder for one reply row's image, title and content views.
 */
package com.solsanix.client.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ReplyViewHolder {
    ImageView imageView;
    TextView titleView;
    TextView contentView;
}

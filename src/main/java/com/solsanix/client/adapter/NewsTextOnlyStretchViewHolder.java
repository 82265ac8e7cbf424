package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a text row: title, review count, time, source, the comment and hot flags and the divider.
 */
class NewsTextOnlyStretchViewHolder {

    /**
     * Package-private, so only this adapter package can fill these fields.
     */
    ImageView commentFlag;
    TextView title;

    ImageView hotFlag;
    TextView reviewCount;

    ImageView divider;
    TextView time;
    TextView source;

}

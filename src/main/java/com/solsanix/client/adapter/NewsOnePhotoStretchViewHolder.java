package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Holds a row with one stretched image beside the text of a text row.
 */
class NewsOnePhotoStretchViewHolder {

    /**
     * Package-private fields with no logic; only classes of this adapter package fill them.
     */
    ImageViewViewAutoStretchRatio image;
    ImageView commentFlag;
    /**
     * the view for title
     */
    TextView title;
    TextView reviewCount;

    ImageView hotFlag, divider;

    TextView time, source;
}

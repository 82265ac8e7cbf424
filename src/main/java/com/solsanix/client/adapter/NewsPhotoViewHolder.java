package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Holds the views of a photo news row: picture, line and title.
 */
class NewsPhotoViewHolder {

    /**
     * the view for image
     */
    ImageViewViewAutoStretchRatio ivPic;
    ImageView ivLine;
    /**
     * the view for title
     */
    TextView tvTitle;
}

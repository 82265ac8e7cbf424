package com.solsanix.client.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.client.view.ImageViewViewAutoStretchRatio;

/**
 * Holds a row with a container of three stretched images above the text of a text row.
 */
class NewsLayoutStretchViewHolder {

    LinearLayout imageContainer;
    TextView title;
    ImageViewViewAutoStretchRatio firstImage;
    ImageView commentFlag;

    TextView reviewCount;
    ImageViewViewAutoStretchRatio secondImage;
    ImageView hotFlag;

    TextView time;
    ImageViewViewAutoStretchRatio thirdImage;
    ImageView divider;

    TextView source;

}

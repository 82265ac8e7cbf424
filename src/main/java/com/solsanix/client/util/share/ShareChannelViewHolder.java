/*
 * Bundles one ImageView and one TextView as a single holder object.
 */
package com.solsanix.client.util.share;

import android.widget.ImageView;
import android.widget.TextView;

class ShareChannelViewHolder {

  ImageView imageView;
  TextView textView;
}

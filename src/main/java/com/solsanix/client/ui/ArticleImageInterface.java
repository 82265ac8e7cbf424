package com.solsanix.client.ui;

import android.webkit.JavascriptInterface;

/**
 * The article page's bridge "imagelistener": a tap on a body image calls openImage with the
 * image's index among the body's images, and the photo screen opens on it.
 */
class ArticleImageInterface {
	final ActivityArticleContent activity;

	ArticleImageInterface(ActivityArticleContent activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void openImage(int index) {
		activity.openPhotos(index);
	}
}

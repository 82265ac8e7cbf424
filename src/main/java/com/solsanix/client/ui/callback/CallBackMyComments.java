/*
 * Declares a callback that passes the id and list position of a clicked comment.
 */
package com.solsanix.client.ui.callback;

public interface CallBackMyComments {

	/**
	 * 传递点击评论的id
	 * @param id
	 */
	void onGetCommentsReviewId(int id, int position);

}

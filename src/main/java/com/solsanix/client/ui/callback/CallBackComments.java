package com.solsanix.client.ui.callback;

/**
 * Receives the id of a comment the user tapped.
 */
public interface CallBackComments {

	/**
	 * 传递点击评论的id
	 * @param id
	 */
	void onGetCommentsReviewId(int id);

}

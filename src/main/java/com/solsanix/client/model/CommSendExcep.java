package com.solsanix.client.model;

/**
 * A comment that could not be sent, kept per article until the next try.
 */
public class CommSendExcep {

	private int commentArticleId;
	private int commentRid;
	private String commentContent;

	/**
	 * Plain bean with no validation: ids default to 0 and content to null.
	 */
	public CommSendExcep() {
	}

	public int getCommentArticleId() {
		return commentArticleId;
	}

	public void setCommentArticleId(int commentArticleId) {
		this.commentArticleId = commentArticleId;
	}

	public int getCommentRid() {
		return commentRid;
	}

	public void setCommentRid(int commentRid) {
		this.commentRid = commentRid;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
}

package com.umeng.fb.model;

import java.util.Date;

/**
 * Stand-in for Umeng feedback's Reply: one message of a conversation. Plain Reply objects are
 * the user's messages; developer messages are DevReply.
 */
public class Reply {
	final String content;
	final long createdAt;
	// For a user message: delivered to the feedback server.
	boolean sent;

	Reply(String content, long createdAt) {
		this.content = content;
		this.createdAt = createdAt;
	}

	public String getContent() {
		return content;
	}

	public Date getDatetime() {
		return new Date(createdAt);
	}
}

package com.umeng.fb.model;

/**
 * Stand-in for Umeng feedback's DevReply: a developer's message, fetched from the feedback
 * server.
 */
public class DevReply extends Reply {

	DevReply(String content, long createdAt) {
		super(content, createdAt);
	}
}

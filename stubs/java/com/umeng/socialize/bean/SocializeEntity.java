package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng social share's SocializeEntity: the shared object of one descriptor. It
 * keeps what was last shared from it and to which channel.
 */
public class SocializeEntity {
	private final String descriptor;
	private SHARE_MEDIA sharedMedia;
	private String sharedContent;
	private String sharedTargetUrl;
	private String sharedImageUrl;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}

	/** Records one share. */
	public void setShared(SHARE_MEDIA media, String content, String targetUrl, String imageUrl) {
		sharedMedia = media;
		sharedContent = content;
		sharedTargetUrl = targetUrl;
		sharedImageUrl = imageUrl;
	}

	public String getDescriptor() {
		return descriptor;
	}

	public SHARE_MEDIA getSharedMedia() {
		return sharedMedia;
	}

	public String getSharedContent() {
		return sharedContent;
	}

	public String getSharedTargetUrl() {
		return sharedTargetUrl;
	}

	public String getSharedImageUrl() {
		return sharedImageUrl;
	}
}

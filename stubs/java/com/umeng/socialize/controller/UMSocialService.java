package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Stand-in for Umeng social share's UMSocialService. It holds the content to share (text,
 * target URL, optional image URL); postShare records it on the entity as the last share and
 * tells the listener onStart, then onComplete(media, 200, entity), on the main thread.
 */
public class UMSocialService {
	private final SocializeEntity entity;
	private String content;
	private String targetUrl;
	private String imageUrl;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public SocializeEntity getEntity() {
		return entity;
	}

	public void postShare(Context context, final SHARE_MEDIA media, final SnsPostListener listener) {
		entity.setShared(media, content, targetUrl, imageUrl);
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(media, 200, entity);
			}
		});
	}
}

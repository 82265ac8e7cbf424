package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Stand-in for Umeng social share's listener holder.
 */
public class SocializeListeners {

	/** Told when a share starts and when it is done (status 200 on success). */
	public interface SnsPostListener {

		void onStart();

		void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity);
	}
}

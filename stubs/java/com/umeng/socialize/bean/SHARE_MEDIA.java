package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng social share's SHARE_MEDIA: the channels a share can go to.
 */
public enum SHARE_MEDIA {
	WEIXIN_CIRCLE, SINA, QQ, QZONE, WEIXIN, TENCENT, RENREN, SMS, GENERIC
}

/*
 * Wraps the Umeng SDKs: an update check at startup, depending on a stored setting, and a dialog
 * for sharing an article. openShare loads the title, share URL and first image into the share
 * service, then lists the channels through ShareChannelAdapter. The row index the user taps picks
 * the SHARE_MEDIA constant that gets the share. The adapter and the click handler both index
 * SHARE_MEDIA.values(), so each row and the channel it posts to stay in step.
 */
package com.solsanix.client.util.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.model.HttpUrls;
import com.solsanix.client.model.NewsArticle;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.update.UmengUpdateAgent;

/**
 * 友盟配置：自动更新，分享
 */
public class UMSocializeConfig {

	/** The app's share service. */
	public static final String DESCRIPTOR = "com.umeng.share";

	/**
	 * 启动时按设置检查更新
	 */
	public static void initUmengUpdateAgent() {
		UmengUpdateAgent.setDefault();
		if (SettingDBHelper.getAutoCheckUpdate()) {
			// The check runs only when the stored auto-update setting is on; otherwise the agent
			// is configured but nothing is requested.
			UmengUpdateAgent.update(NewsApplication.sAppContext);
		}
	}

	/**
	 * 分享文章：列出分享渠道，选中的渠道得到标题、链接和第一张图
	 */
	public static void openShare(final Activity activity, NewsArticle article) {
		// The same service is looked up by DESCRIPTOR on each call, and the content set below is
		// what postShare sends.
		final UMSocialService service = UMServiceFactory.getUMSocialService(DESCRIPTOR);
		service.setShareContent(article.getTitle());
		service.setTargetUrl(HttpUrls.getNewsShareUrl(article.getArticle_id()));
		String[] imgs = article.getImgs();
		// An article with a null or empty image array is shared with no image.
		service.setShareImage(imgs != null && imgs.length > 0 ? imgs[0] : null);
		new AlertDialog.Builder(activity).setTitle(R.string.share_to)
				.setAdapter(new ShareChannelAdapter(activity), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the row position, and rows follow SHARE_MEDIA.values() order,
						// so this is the channel shown in that row.
						service.postShare(activity, SHARE_MEDIA.values()[which], new ShareListener());
					}
				}).show();
	}

	/**
	 * One row per channel: its icon and name.
	 */
	static class ShareChannelAdapter extends BaseAdapter {
		/**
		 * Used only to inflate the row layout.
		 */
		final Context context;

		ShareChannelAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// One row for every SHARE_MEDIA constant, in declaration order, with no filtering.
			return SHARE_MEDIA.values().length;
		}

		@Override
		public Object getItem(int position) {
			return SHARE_MEDIA.values()[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShareChannelViewHolder holder;
			// A new row is inflated with its view holder stored as the tag; a recycled row reuses
			// the holder so findViewById runs once per row view.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.share_channel_item, parent, false);
				holder = new ShareChannelViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.share_channel_icon);
				holder.textView = (TextView) convertView.findViewById(R.id.share_channel_name);
				convertView.setTag(holder);
			} else {
				holder = (ShareChannelViewHolder) convertView.getTag();
			}
			// Defaults used for any channel whose case number below matches none of the eight
			// cases.
			int icon = R.drawable.umeng_socialize_more;
			int name = R.string.share_generic;
			// The channel's ordinal is looked up in ShareMediaOrdinalMap.CASE_NUMBERS, and the
			// number found picks the icon and label.
			switch (ShareMediaOrdinalMap.CASE_NUMBERS[SHARE_MEDIA.values()[position].ordinal()]) {
				case 1:
					icon = R.drawable.umeng_socialize_wxcircle;
					name = R.string.share_weixin_circle;
					break;
				case 2:
					icon = R.drawable.umeng_socialize_sina_on;
					name = R.string.share_sina;
					break;
				case 3:
					icon = R.drawable.umeng_socialize_qq_on;
					name = R.string.share_qq;
					break;
				case 4:
					icon = R.drawable.umeng_socialize_qzone_on;
					name = R.string.share_qzone;
					break;
				case 5:
					icon = R.drawable.umeng_socialize_wechat;
					name = R.string.share_weixin;
					break;
				case 6:
					icon = R.drawable.umeng_socialize_tx_on;
					name = R.string.share_tencent;
					break;
				case 7:
					icon = R.drawable.umeng_socialize_renren_on;
					name = R.string.share_renren;
					break;
				case 8:
					icon = R.drawable.umeng_socialize_sms;
					name = R.string.share_sms;
					break;
			}
			holder.imageView.setImageResource(icon);
			holder.textView.setText(name);
			return convertView;
		}
	}
}

package com.solsanix.client.util.share;

import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.SettingDBHelper;
import com.umeng.update.UmengUpdateAgent;

/**
 * 友盟配置：自动更新
 */
public class UMSocializeConfig {

	/**
	 * 启动时按设置检查更新
	 */
	public static void initUmengUpdateAgent() {
		UmengUpdateAgent.setDefault();
		if (SettingDBHelper.getAutoCheckUpdate()) {
			UmengUpdateAgent.update(NewsApplication.sAppContext);
		}
	}
}

/*
 * Holds shared intent-action and extra keys and activity identifiers, plus a few UI helpers used
 * across the client. The helpers set an article WebView's font size through page JavaScript, open
 * a URL in an outside browser, copy text to the clipboard, hide the soft keyboard and paint list
 * and layout backgrounds white. NEWS_ORIGINAL_STR is read from resources through
 * NewsApplication.sAppContext when the class is initialized, so that context must be set before
 * FinalData is first used.
 */
package com.solsanix.client.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.util.file.FileUtils;

public class FinalData {

	public static final String SERVICE_WEBVIEW_LOAD_URL = "service_webview_load_url";//从通知栏发送广播动作

	public static final String GET_NEWSCOLUMN_LIST = "get_newscolumn_list";//获取新闻频道列表广播动作

	public final static int  ACTIVITY_MAIN  =  1; //首页

	public final static int  ACTIVITY_COLUMNORDER_EDIT  =  3; //频道管理

	public final static int  ACTIVITY_LOGIN_PLATFORM    =  4; //各平台登录控制
	public final static String  ACTIVITY_LOGIN_PLATFORM_USER    =  "login_user_info"; //各平台登录用户信息
	public final static int  ACTIVITY_NEWS_COMMENTS     =  5; //新闻详情评论


	public static final String ACTIVITY_MAIN_FLAR =  "activity_main_flag";//activity 类标


	public static final String NEWS_READ_JOSN_DATA = "readjosn";//强制加载离线正文

	public static final String Highlights_URL = "highlights_url";//头栏亮点推送URL(Push模块)

	public static final String EXTRA_URL = "extra_url";//由外部跳转的url

	/**
	 * If sAppContext is still null here, the first use of FinalData throws
	 * ExceptionInInitializerError and every later use throws NoClassDefFoundError.
	 */
	public static final String NEWS_ORIGINAL_STR = NewsApplication.sAppContext.getResources().getString(R.string.news_original);

	/**
	 * 设置WebView字体大小
	 * @param webView
	 */
	public static void setTextSize(WebView webView){
		try {
			// The stored size code maps "0" to the largest size and "3" to the smallest, and night
			// theme picks the ...Night variant of each page function; any other code calls
			// nothing. These functions only take effect if the loaded page defines them.
			String fontSize = SettingDBHelper.getTextSize();
			boolean nightTheme = SettingDBHelper.getIsNightTheme();
			if(nightTheme){//夜间模式...
				if("0".equals(fontSize)){
					webView.loadUrl("javascript:showSuperBigSizeNight()");
				}else if("1".equals(fontSize)){
					webView.loadUrl("javascript:showBigSizeNight()");
				}else if("2".equals(fontSize)){
					webView.loadUrl("javascript:showMidSizeNight()");
				}else  if("3".equals(fontSize)){
					webView.loadUrl("javascript:showSmallSizeNight()");
				}
			}else{
				if("0".equals(fontSize)){
					webView.loadUrl("javascript:showSuperBigSize()");
				}else if("1".equals(fontSize)){
					webView.loadUrl("javascript:showBigSize()");
				}else if("2".equals(fontSize)){
					webView.loadUrl("javascript:showMidSize()");
				}else  if("3".equals(fontSize)){
					webView.loadUrl("javascript:showSmallSize()");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 调用系统浏览器打开页面， 只是调用
	 * @param context
	 * @param url
	 */
	public static final void openBrowser(Context context, String url){
		try {
			// Image URLs whose format FileUtils.getFileFormat gives as jpg, jpeg, png or gif are
			// skipped, so nothing opens for them; a URL that no installed app can handle throws
			// ActivityNotFoundException, which is caught.
			final String format = FileUtils.getFileFormat(url);
			if(!(format.equals("jpg") || format.equals("jpeg") || format.equals("png") || format.equals("gif"))){
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 复制字符串
	 * @param msg
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void copyText(Context context, String msg) {

		if(!TextUtils.isEmpty(msg)){
			// From Honeycomb on, the text goes in as ClipData labelled "copy text"; older versions
			// use the deprecated setText.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager cm = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData cd = ClipData.newPlainText("copy text", msg);
				cm.setPrimaryClip(cd);
			} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
				if(!TextUtils.isEmpty(msg)){
					ClipboardManager cm = (ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setText(msg);
				}
			}
		}
	}

	public static void hideSoftInput(Activity activity){
		try {
			// With no focused view, getCurrentFocus returns null and the resulting exception is
			// caught, so the call does nothing.
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			//关闭软键盘
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final void setListViewBg(Context context,ListView listView){
		// Every background helper sets the same R.color.white, whatever the theme.
		listView.setBackgroundColor(context.getResources().getColor(R.color.white));
	}
	public static final void setLinearLayoutBg(Context context,LinearLayout layout){
		layout.setBackgroundColor(context.getResources().getColor(R.color.white));
	}

	public static final void setLinearLayoutBg(Context context,RelativeLayout layout){
		layout.setBackgroundColor(context.getResources().getColor(R.color.white));
	}

	public static final void setScrollViewBg(Context context,ScrollView scrollView){
		scrollView.setBackgroundColor(context.getResources().getColor(R.color.white));
	}
}

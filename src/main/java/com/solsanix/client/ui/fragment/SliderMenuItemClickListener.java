/*
 * Handles taps on the left drawer's menu rows, switching on the row id rather than the list
 * position. Ids 0 to 4 open favourites, my comments (or login), feedback, the day/night toggle and
 * settings, and each sends a "solsanix_drawer" trace with its own drawer code. The listener reads
 * and writes fields of the drawer it holds: activity, commentsHelper, menuDbHelper, menuItems,
 * menuAdapter and callback. Each case catches its own exceptions, so a failed start only prints a
 * stack trace.
 */
package com.solsanix.client.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alterel.report.BaseTracerImpl;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.db.SliderMenuDBHelper;
import com.solsanix.client.db.UserInfoDBHelper;
import com.solsanix.client.logic.SliderMenuHelper;
import com.solsanix.client.ui.ActivityCollectNewsManager;
import com.solsanix.client.ui.ActivityFeedback;
import com.solsanix.client.ui.ActivityMyComments;
import com.solsanix.client.ui.ActivitySetting;
import com.solsanix.client.ui.ActivityUserLogin;

class SliderMenuItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The drawer supplies the activity for intents and the helpers, adapter and callback used by
	 * the cases.
	 */
	final FragmentMainLeftSliderMenuDrawer drawer;

	SliderMenuItemClickListener(FragmentMainLeftSliderMenuDrawer drawer) {
		this.drawer = drawer;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			final int position, final long id) {
		Intent intent;
		// Created on every click but used only by the theme toggle.
		SliderMenuDBHelper helper = new SliderMenuDBHelper();
		// 统计次数
		switch ((int) id) {
		case 0:
			try {
				intent = new Intent(drawer.activity,
						ActivityCollectNewsManager.class);
				drawer.startActivity(intent);
				// Favourites reports drawer code 1; the other cases use 3 for comments, 2 for
				// feedback, 6 for theme and 5 for settings.
				new BaseTracerImpl("solsanix_drawer").setV("drawer", 1).setV("value", 0).report();
			} catch (Exception e) {
				e.printStackTrace();

			}
			break;
		case 1:
			try {
                // The trace is sent before the login check, so it is counted whether or not the
                // user is logged in.
                new BaseTracerImpl("solsanix_drawer").setV("drawer", 3).setV("value", 0).report();

				if (UserInfoDBHelper.isLogined() == false) {
					intent = new Intent(drawer.activity,
							ActivityUserLogin.class);
					drawer.startActivity(intent);
				} else {
					// For a logged-in user, the reply counts are reset through MyCommentsCallback
					// before the comments screen opens.
					drawer.commentsHelper
							.resetCommentsReplyNums(new MyCommentsCallback(
									this));

					intent = new Intent(drawer.activity,
							ActivityMyComments.class);
					drawer.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				// 意见反馈
				intent = new Intent(drawer.activity,
						ActivityFeedback.class);
				drawer.startActivity(intent);
                new BaseTracerImpl("solsanix_drawer").setV("drawer", 2).setV("value", 0).report();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				// The saved flag is flipped first; then menu row 3 is rewritten with the constant
				// for the other mode, the menu is reloaded from the database and redrawn, and the
				// drawer and its callback are told about the theme change.
				if (SettingDBHelper.getIsNightTheme()) {
					SettingDBHelper.saveIsNightTheme(false); // 切换到白天模式
					helper.Insert(3, SliderMenuHelper.MNEU_READ_NIGHT);
					// reset menu items and notify the adapter
					drawer.menuItems = drawer.menuDbHelper
							.getSliderMenu();
					drawer.menuAdapter
							.refreshListView(drawer.menuItems);
					drawer.applyTheme(false);
					drawer.callback.themeSunNightChanged();
				} else {
					SettingDBHelper.saveIsNightTheme(true); // 切换到夜间模式
					helper.Insert(3, SliderMenuHelper.MNEU_READ_SUN);
					drawer.menuItems = drawer.menuDbHelper
							.getSliderMenu();
					drawer.menuAdapter
							.refreshListView(drawer.menuItems);
					drawer.applyTheme(false);
					drawer.callback.themeSunNightChanged();
				}
                new BaseTracerImpl("solsanix_drawer").setV("drawer", 6).setV("value", 0).report();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				intent = new Intent(drawer.activity,
						ActivitySetting.class);
				// 打开设置页面，请求码为17
				drawer.activity.startActivityForResult(intent, 17);
                new BaseTracerImpl("solsanix_drawer").setV("drawer", 5).setV("value", 0).report();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}

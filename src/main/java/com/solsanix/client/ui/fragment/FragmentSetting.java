/*
 * Settings screen built from a preference XML. The preference objects are looked up once the
 * activity exists, and the change and click listeners are attached only between onResume and
 * onPause. A change to the text size updates its summary to the chosen entry, and a change to the
 * push setting calls NewsApplication.setXinGeTag. A click on clean cache clears the cache and
 * shows "0KB". A click on check update runs a forced update check whose result goes to
 * AppUpdateListener. The two static helpers write the XML's default values into the shared
 * preferences.
 */
package com.solsanix.client.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.solsanix.client.R;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.util.file.DeleteCacheUtil;
import com.solsanix.library.preference.PreferenceFragment;
import com.umeng.update.UmengUpdateAgent;

public class FragmentSetting extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

	Activity activity;
	private ListPreference textSizePreference;
	private CheckBoxPreference pushPreference;
	private Preference cleanCachePreference;
	private Preference checkUpdatePreference;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the preference tree that initPreferences later searches by key.
		addPreferencesFromResource(R.xml.activity_setting_detial);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// findPreference needs the tree from onCreate; the casts in initPreferences assume the XML
		// declares a ListPreference and a CheckBoxPreference under those keys.
		initPreferences();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with unregisterListeners in onPause, so no callbacks arrive while the screen is
		// paused.
		registerListeners();

	}

	@Override
	public void onPause() {
		unregisterListeners();
		super.onPause();
	}

	private void initPreferences() {
		textSizePreference = (ListPreference) findPreference(SettingDBHelper.KEY_TEXT_SIZE);
		pushPreference = (CheckBoxPreference) findPreference(SettingDBHelper.KEY_PUSH_CONTROL);
		cleanCachePreference = findPreference(SettingDBHelper.KEY_CLEAN_CACHES);
		checkUpdatePreference = findPreference(SettingDBHelper.KEY_CHECK_UPDATE);

		// Shows the human-readable label of the stored value, not the raw value.
		textSizePreference.setSummary(textSizePreference.getEntry());
		cleanCachePreference.setSummary(DeleteCacheUtil.getAppCacheSize());

	}

	private void registerListeners() {
		PreferenceManager.getDefaultSharedPreferences(getActivity())
				.registerOnSharedPreferenceChangeListener(this);
		// Click listeners exist only while resumed; initPreferences must have run first, or these
		// fields are null.
		cleanCachePreference.setOnPreferenceClickListener(this);
		checkUpdatePreference.setOnPreferenceClickListener(this);

	}

	private void unregisterListeners() {
		PreferenceManager.getDefaultSharedPreferences(getActivity())
				.unregisterOnSharedPreferenceChangeListener(this);
		cleanCachePreference.setOnPreferenceClickListener(null);
		checkUpdatePreference.setOnPreferenceClickListener(null);

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// The key of each preference is compared with the changed key, so changes to any other key
		// are ignored.
		if (textSizePreference.getKey().equals(key)) {
			textSizePreference.setSummary(textSizePreference.getEntry());
		} else if (pushPreference.getKey().equals(key)) {
            // Called with true on every change to the push key, whichever way the box was set.
            NewsApplication.setXinGeTag(activity, true);
		}

	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean result = false;
		if (cleanCachePreference.getKey().equals(preference.getKey())) {
			DeleteCacheUtil.clearAppCache();
			// The summary is set to a fixed "0KB" instead of being measured again after the clear.
			cleanCachePreference.setSummary("0KB");
			result = true;
		} else if (checkUpdatePreference.getKey().equals(preference.getKey())) {
			// Settings are reset to defaults before the forced check. Auto popup is off, so
			// AppUpdateListener handles the result.
			UmengUpdateAgent.setDefault(); // 设置一些更新操作
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.forceUpdate(activity);
			UmengUpdateAgent.setUpdateAutoPopup(false); // 手动下载触发
			UmengUpdateAgent.setUpdateListener(new AppUpdateListener(this)); // 手动
			result = true;
		}
		// True tells the framework the click was handled; clicks on other preferences return
		// false.
		return result;
	}

	public static final void setDefaultValues(Context context) {
		// With readAgain false the XML defaults are applied only once, the first time defaults are
		// set for the app.
		PreferenceManager.setDefaultValues(context, R.xml.activity_setting_detial, false);
	}

	public static final void resetDefaultValues(Context context) {
		// With readAgain true the XML is read again, but keys that already hold a value keep it;
		// only missing keys receive defaults.
		PreferenceManager.setDefaultValues(context, R.xml.activity_setting_detial, true);
	}

}

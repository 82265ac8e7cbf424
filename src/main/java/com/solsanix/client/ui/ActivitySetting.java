/*
 * Hosts the settings screen, which is a single FragmentSetting in a container, under an up-enabled
 * action bar.
 */
package com.solsanix.client.ui;

import android.os.Bundle;

import com.solsanix.client.R;
import com.solsanix.client.ui.fragment.FragmentSetting;

/**
 * 设置
 */
public class ActivitySetting extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// When the activity is recreated, the fragment manager restores the earlier fragment, so
		// adding it again would put a second copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.setting_container, new FragmentSetting()).commit();
		}
	}

	@Override
	protected int getDayTheme() {
		return R.style.ThemeActivitySetting_Day;
	}

	@Override
	protected int getNightTheme() {
		return R.style.ThemeActivitySetting_Night;
	}
}

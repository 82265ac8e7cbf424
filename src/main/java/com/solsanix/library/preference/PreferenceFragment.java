/*
 * Hosts a PreferenceManager created on attach, inflates preference XML into a single
 * PreferenceScreen, and binds that screen to a ListView that this fragment creates as its view.
 * addPreferencesFromResource needs onAttach to have run, and the screen is bound only in
 * onActivityCreated, so preferences are added before then, such as in onCreate.
 */
package com.solsanix.library.preference;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Method;

/**
 * A support-library Fragment that shows a preference screen, as the framework's PreferenceFragment
 * does for framework fragments. PreferenceManager's activity hooks are package-private, so the one
 * used here is reached by reflection.
 */
public abstract class PreferenceFragment extends Fragment {

	/**
	 * Handed to PreferenceManager as the first request code it uses for activity results.
	 */
	private static final int FIRST_REQUEST_CODE = 100;

	private PreferenceManager preferenceManager;
	private PreferenceScreen preferenceScreen;
	private ListView listView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		preferenceManager = new PreferenceManager(activity, FIRST_REQUEST_CODE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (preferenceScreen != null) {
			preferenceScreen.bind(listView);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the preferences close the dialogs they opened.
		try {
			Method method = PreferenceManager.class.getDeclaredMethod("dispatchActivityDestroy");
			method.setAccessible(true);
			method.invoke(preferenceManager);
		} catch (Exception e) {
			// A failed reflective call is only logged, so destroy still completes.
			e.printStackTrace();
		}
	}

	public void addPreferencesFromResource(int preferencesResId) {
		// Passing the existing screen merges the new XML into it, so repeated calls add to the
		// screen rather than replace it.
		preferenceScreen = preferenceManager.inflateFromResource(getActivity(), preferencesResId, preferenceScreen);
	}

	public Preference findPreference(CharSequence key) {
		// Null until a resource has been added.
		return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
	}
}

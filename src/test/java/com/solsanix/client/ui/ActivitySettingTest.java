/*
 * Robolectric tests for the settings screen: device registration on start, the effect of each
 * preference, and the theme chosen by the night setting. settings() finds the preference fragment
 * in setting_container, and click() taps a preference row by its key in that fragment's list, the
 * same way a user would. Push tags are read back from XGPushManager, which keeps them in shared
 * preferences.
 */
package com.solsanix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.ListView;

import com.solsanix.client.R;
import com.solsanix.client.TestSupport;
import com.solsanix.client.db.SettingDBHelper;
import com.solsanix.client.logic.AppConfig;
import com.solsanix.client.ui.fragment.FragmentSetting;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {

    private Store server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /** Starts the screen as the drawer does. */
    private ActivitySetting start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySetting.class);
        ActivityController<ActivitySetting> controller = Robolectric.buildActivity(ActivitySetting.class, intent);
        return controller.setup().get();
    }

    private FragmentSetting settings(ActivitySetting activity) {
        // The preference fragment sits in setting_container, and both click() and the tests look
        // up preferences through it.
        return (FragmentSetting) activity.getSupportFragmentManager().findFragmentById(R.id.setting_container);
    }

    private void click(ActivitySetting activity, String key) {
        ListView list = (ListView) settings(activity).getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                // A null view is enough here: the list passes the position on to the preference's
                // click handling.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A missing key fails the test with that key as the message.
        throw new AssertionError(key);
    }

    @Test
    public void startingAScreenRegistersTheDevice() throws Exception {
        start();
        // Registration ends asynchronously, and both the device id and the infoc URL must be
        // filled in.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppConfig.getUdid() != 0 && AppConfig.getInfocUrl().length() > 0;
            }
        });
        // The lower bound checks for an id that the server handed out, not the zero that means
        // none.
        assertTrue(AppConfig.getUdid() >= 8000000001L);
    }

    @Test
    public void eachSettingDoesWhatItSays() throws Exception {
        ActivitySetting activity = start();
        FragmentSetting fragment = settings(activity);

        ListPreference textSize = (ListPreference) fragment.findPreference(SettingDBHelper.KEY_TEXT_SIZE);
        assertEquals("中", textSize.getSummary());
        // Choosing the entry with value "0" must update both the summary and the stored text size.
        textSize.setValue("0");
        assertEquals("特大", textSize.getSummary());
        assertEquals("0", SettingDBHelper.getTextSize());

        click(activity, SettingDBHelper.KEY_PUSH_CONTROL);
        // Turning pushes off adds the refusal tag.
        assertFalse(SettingDBHelper.getPushControl());
        assertTrue(XGPushManager.getTags(activity).contains("拒绝消息通知"));
        click(activity, SettingDBHelper.KEY_PUSH_CONTROL);
        assertTrue(XGPushManager.getTags(activity).contains("接收消息通知"));
        // Turning pushes back on adds the accepting tag and removes the refusal tag, so the two
        // never stay together.
        assertFalse(XGPushManager.getTags(activity).contains("拒绝消息通知"));

        final File cached = new File(activity.getCacheDir(), "page.html");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[4096]);
        out.close();
        cached.setLastModified(System.currentTimeMillis() - 1000);
        // A new screen is started so the cache-size summary is computed with the 4 KB file
        // present.
        activity = start();
        Preference clean = settings(activity).findPreference(SettingDBHelper.KEY_CLEAN_CACHES);
        assertFalse("0.0KB".equals(clean.getSummary()));
        click(activity, SettingDBHelper.KEY_CLEAN_CACHES);
        // The summary resets as soon as the tap happens, while the file's deletion finishes later
        // and is waited for.
        assertEquals("0KB", clean.getSummary());
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !cached.exists();
            }
        });

        click(activity, SettingDBHelper.KEY_CHECK_UPDATE);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The update check ends with a toast reporting the server's answer.
                return "没有更新".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void theNightSettingGivesTheNightTheme() {
        assertEquals(R.style.ThemeActivitySetting_Day, start().getThemeResId());
        SettingDBHelper.saveIsNightTheme(true);
        // The theme is picked when the screen starts, so only a new screen shows the saved night
        // setting.
        assertEquals(R.style.ThemeActivitySetting_Night, start().getThemeResId());
    }
}
